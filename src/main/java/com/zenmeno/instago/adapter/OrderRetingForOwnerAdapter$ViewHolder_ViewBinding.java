/*
 * Binds the 21 view fields of OrderRetingForOwnerAdapter.ViewHolder to child views of an inflated
 * order row, and clears them again on unbind. The constructor looks up each view by resource id
 * inside source and casts it to the field's type. unbind then nulls every field and drops the
 * target, so a second call fails. ButterKnife.bind, called from the holder's constructor, finds
 * and creates this class by its name.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderRetingForOwnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private OrderRetingForOwnerAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws when an id is absent from source or
   * the view is of another class, and the quoted field text goes into the message. So the row
   * layout must contain every id below, from both the first and the second row body.
   */
  @UiThread
  public OrderRetingForOwnerAdapter$ViewHolder_ViewBinding(OrderRetingForOwnerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.orderListLogo = Utils.findRequiredViewAsType(source, R.id.order_list_logo, "field 'orderListLogo'", SimpleDraweeView.class);
    target.orderListType = Utils.findRequiredViewAsType(source, R.id.order_list_type, "field 'orderListType'", TextView.class);
    target.orderListCarno = Utils.findRequiredViewAsType(source, R.id.order_list_carno, "field 'orderListCarno'", TextView.class);
    target.orderListShop = Utils.findRequiredViewAsType(source, R.id.order_list_shop, "field 'orderListShop'", TextView.class);
    target.orderListStatus = Utils.findRequiredViewAsType(source, R.id.order_list_status, "field 'orderListStatus'", TextView.class);
    target.orderListGet = Utils.findRequiredViewAsType(source, R.id.order_list_get, "field 'orderListGet'", TextView.class);
    target.orderListReturn = Utils.findRequiredViewAsType(source, R.id.order_list_return, "field 'orderListReturn'", TextView.class);
    target.orderListChange = Utils.findRequiredViewAsType(source, R.id.order_list_change, "field 'orderListChange'", TextView.class);
    target.orderListGuidance = Utils.findRequiredViewAsType(source, R.id.order_list_guidance, "field 'orderListGuidance'", TextView.class);
    // itemType1 and itemType2 are the two alternative row bodies. The adapter shows one and hides
    // the other for each order.
    target.itemType1 = Utils.findRequiredViewAsType(source, R.id.item_type1, "field 'itemType1'", LinearLayout.class);
    target.orderCallCarno = Utils.findRequiredViewAsType(source, R.id.order_call_carno, "field 'orderCallCarno'", TextView.class);
    target.orderCallTime = Utils.findRequiredViewAsType(source, R.id.order_call_time, "field 'orderCallTime'", TextView.class);
    target.orderCallType = Utils.findRequiredViewAsType(source, R.id.order_call_type, "field 'orderCallType'", TextView.class);
    target.orderCallStart = Utils.findRequiredViewAsType(source, R.id.order_call_start, "field 'orderCallStart'", TextView.class);
    target.orderCallEnd = Utils.findRequiredViewAsType(source, R.id.order_call_end, "field 'orderCallEnd'", TextView.class);
    target.itemType2 = Utils.findRequiredViewAsType(source, R.id.item_type2, "field 'itemType2'", RelativeLayout.class);
    target.lineChangeGuide = Utils.findRequiredViewAsType(source, R.id.line_change_guide, "field 'lineChangeGuide'", TextView.class);
    target.changeGuide = Utils.findRequiredViewAsType(source, R.id.change_guide, "field 'changeGuide'", LinearLayout.class);
    // The two button containers are bound like any other field. The holder attaches a click
    // listener only to itemtype1Btn, so both must be found before that happens.
    target.itemtype1Btn = Utils.findRequiredViewAsType(source, R.id.itemtype1_btn, "field 'itemtype1Btn'", LinearLayout.class);
    target.itemType2Btn = Utils.findRequiredViewAsType(source, R.id.item_type2_btn, "field 'itemType2Btn'", LinearLayout.class);
    target.orderListCost = Utils.findRequiredViewAsType(source, R.id.order_list_cost, "field 'orderListCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are released. A
    // second call then finds null and throws instead of touching a holder that was already
    // released.
    OrderRetingForOwnerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even while the holder object lives on. After
    // this, adapter code that reads these fields gets null.
    target.orderListLogo = null;
    target.orderListType = null;
    target.orderListCarno = null;
    target.orderListShop = null;
    target.orderListStatus = null;
    target.orderListGet = null;
    target.orderListReturn = null;
    target.orderListChange = null;
    target.orderListGuidance = null;
    target.itemType1 = null;
    target.orderCallCarno = null;
    target.orderCallTime = null;
    target.orderCallType = null;
    target.orderCallStart = null;
    target.orderCallEnd = null;
    target.itemType2 = null;
    target.lineChangeGuide = null;
    target.changeGuide = null;
    target.itemtype1Btn = null;
    target.itemType2Btn = null;
    target.orderListCost = null;
  }
}
