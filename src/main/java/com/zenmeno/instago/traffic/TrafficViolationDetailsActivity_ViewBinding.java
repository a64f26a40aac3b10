/*
 * Wires TrafficViolationDetailsActivity's annotated fields to views found in a source view, and
 * routes clicks on the detail row and the handle button to onViewClicked. The one-argument
 * constructor uses the window's decor view as the source, and unbind reverses every assignment.
 * Each lookup is a required one, so a missing id or a view of the wrong type fails during
 * construction instead of leaving a null field.
 */
package com.zenmeno.instago.traffic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class TrafficViolationDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private TrafficViolationDetailsActivity target;

    /**
     * Detail row view, kept so unbind can remove the click listener attached to it.
     */
    private View view2131756429;
    /**
     * Handle button view, kept for the same reason.
     */
    private View view2131756441;

    @UiThread
    public TrafficViolationDetailsActivity_ViewBinding(TrafficViolationDetailsActivity target) {
        // Binding against the decor view works only after the activity's content view is set,
        // since the lookups search that hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrafficViolationDetailsActivity_ViewBinding(final TrafficViolationDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The string names the field in the error raised when the view is missing or not of the
        // given type.
        target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.trafficStatus = Utils.findRequiredViewAsType(source, R.id.traffic_status, "field 'trafficStatus'", TextView.class);
        // The line field is a plain View, so no type cast is checked.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.trafficCarStr = Utils.findRequiredViewAsType(source, R.id.traffic_car_str, "field 'trafficCarStr'", TextView.class);
        target.trafficCar = Utils.findRequiredViewAsType(source, R.id.traffic_car, "field 'trafficCar'", TextView.class);
        target.trafficLocationStr = Utils.findRequiredViewAsType(source, R.id.traffic_location_str, "field 'trafficLocationStr'", TextView.class);
        target.trafficLocation = Utils.findRequiredViewAsType(source, R.id.traffic_location, "field 'trafficLocation'", TextView.class);
        target.trafficMoneyStr = Utils.findRequiredViewAsType(source, R.id.traffic_money_str, "field 'trafficMoneyStr'", TextView.class);
        target.trafficMoney = Utils.findRequiredViewAsType(source, R.id.traffic_money, "field 'trafficMoney'", TextView.class);
        target.trafficDateStr = Utils.findRequiredViewAsType(source, R.id.traffic_date_str, "field 'trafficDateStr'", TextView.class);
        target.trafficDate = Utils.findRequiredViewAsType(source, R.id.traffic_date, "field 'trafficDate'", TextView.class);
        target.trafficReasonStr = Utils.findRequiredViewAsType(source, R.id.traffic_reason_str, "field 'trafficReasonStr'", TextView.class);
        target.trafficReason = Utils.findRequiredViewAsType(source, R.id.traffic_reason, "field 'trafficReason'", TextView.class);
        target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
        // The row is looked up once, then cast to RelativeLayout for the field and kept as a View
        // for the listener.
        view = Utils.findRequiredView(source, R.id.traffic_detail, "field 'trafficDetail' and method 'onViewClicked'");
        target.trafficDetail = Utils.castView(view, R.id.traffic_detail, "field 'trafficDetail'", RelativeLayout.class);
        view2131756429 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The handle button follows the same pattern; onViewClicked tells the two apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.button_handled, "field 'buttonHandled' and method 'onViewClicked'");
        target.buttonHandled = Utils.castView(view, R.id.button_handled, "field 'buttonHandled'", Button.class);
        view2131756441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.trafficLayout = Utils.findRequiredViewAsType(source, R.id.traffic_layout, "field 'trafficLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrafficViolationDetailsActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are set to null so the activity stops holding references to its views after
        // unbinding.
        target.llImageBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.rlToolbar = null;
        target.trafficStatus = null;
        target.line = null;
        target.trafficCarStr = null;
        target.trafficCar = null;
        target.trafficLocationStr = null;
        target.trafficLocation = null;
        target.trafficMoneyStr = null;
        target.trafficMoney = null;
        target.trafficDateStr = null;
        target.trafficDate = null;
        target.trafficReasonStr = null;
        target.trafficReason = null;
        target.ivDetail = null;
        target.trafficDetail = null;
        target.buttonHandled = null;
        target.trafficLayout = null;

        // Listeners are removed before the views are dropped, so neither view keeps a path back to
        // the activity.
        view2131756429.setOnClickListener(null);
        view2131756429 = null;
        view2131756441.setOnClickListener(null);
        view2131756441 = null;
    }
}
