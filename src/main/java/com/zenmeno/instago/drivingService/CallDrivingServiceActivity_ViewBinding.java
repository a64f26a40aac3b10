/*
 * Wires the views of the driving-service call screen into the CallDrivingServiceActivity instance
 * passed in, and undoes that wiring on request. The constructor looks up each required view under
 * a root view, casts it and stores it in a package-visible field of the activity. Eight of those
 * views also get a debounced click listener that forwards to the activity's onViewClicked. The
 * eight are kept in this object's own fields so that unbind can remove their listeners later. The
 * object holds the activity until unbind runs, and unbind may run only once.
 */
package com.zenmeno.instago.drivingService;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.zenmeno.instago.view.CircleImageView;

/**
 * Unbinder tied to one activity instance; create it only after the activity's content view is set,
 * because every lookup below is required.
 */
public class CallDrivingServiceActivity_ViewBinding implements Unbinder {
	/**
	 * The bound activity; unbind clears it, and that cleared value is how a second unbind is
	 * detected.
	 */
	private CallDrivingServiceActivity target;

	/**
	 * Each of these eight fields keeps one clickable view so unbind can remove the listener set on
	 * it; nothing else reads them.
	 */
	private View viewLlImageBack;
	private View viewStartLocationTitle;
	private View viewStartLocation;
	private View viewCommon;
	private View viewButtonFirst;
	private View viewButtonSecond;
	private View viewCall;
	private View viewImageDescription;

	/**
	 * Binds against the window's decor view, so lookups search the activity's whole window
	 * hierarchy.
	 */
	@UiThread
	public CallDrivingServiceActivity_ViewBinding(CallDrivingServiceActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Fills the target's fields in a fixed order; the first id missing from source, or found with
	 * the wrong view type, makes Butter Knife's Utils throw an IllegalStateException naming the
	 * field from the description string, leaving the fields bound before it set and the rest
	 * unset.
	 */
	@UiThread
	public CallDrivingServiceActivity_ViewBinding(final CallDrivingServiceActivity target, View source) {
		this.target = target;

		// Reused holder for the clickable views, which need both the typed field on the activity
		// and the raw View for the listener and for unbind.
		View view;
		view = Utils.findRequiredView(source, R.id.ll_image_back, "field 'llImageBack' and method 'onViewClicked'");
		target.llImageBack = Utils.castView(view, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
		viewLlImageBack = view;
		// DebouncingOnClickListener drops a click that arrives before its shared enable flag is
		// reset on the main thread, so a quick double tap reaches onViewClicked once; every
		// clickable view here calls the same onViewClicked, which must tell them apart by the
		// passed view's id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Views without a click handler only need a lookup and cast in one step; no listener is
		// attached.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
		target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
		target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
		target.remind = Utils.findRequiredViewAsType(source, R.id.remind, "field 'remind'", TextView.class);
		target.startLocationText = Utils.findRequiredViewAsType(source, R.id.start_location_text, "field 'startLocationText'", TextView.class);
		view = Utils.findRequiredView(source, R.id.start_location_title, "field 'startLocationTitle' and method 'onViewClicked'");
		target.startLocationTitle = Utils.castView(view, R.id.start_location_title, "field 'startLocationTitle'", TextView.class);
		viewStartLocationTitle = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.start_location, "field 'startLocation' and method 'onViewClicked'");
		target.startLocation = Utils.castView(view, R.id.start_location, "field 'startLocation'", TextView.class);
		viewStartLocation = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Bound as a bare View with no cast; the id for line1 is read from the cn.udesk R class
		// rather than the app's R import, so the lookup only succeeds if that id is present in the
		// inflated layout.
		target.line1 = Utils.findRequiredView(source, cn.udesk.R.id.line1, "field 'line1'");
		target.endLocationText = Utils.findRequiredViewAsType(source, R.id.end_location_text, "field 'endLocationText'", TextView.class);
		target.endLocation = Utils.findRequiredViewAsType(source, R.id.end_location, "field 'endLocation'", TextView.class);
		target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
		target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
		target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
		target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", CircleImageView.class);
		view = Utils.findRequiredView(source, R.id.common, "field 'common' and method 'onViewClicked'");
		target.common = Utils.castView(view, R.id.common, "field 'common'", Button.class);
		viewCommon = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.callLayout = Utils.findRequiredViewAsType(source, R.id.call_layout, "field 'callLayout'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.button_first, "field 'buttonFirst' and method 'onViewClicked'");
		target.buttonFirst = Utils.castView(view, R.id.button_first, "field 'buttonFirst'", Button.class);
		viewButtonFirst = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.button_second, "field 'buttonSecond' and method 'onViewClicked'");
		target.buttonSecond = Utils.castView(view, R.id.button_second, "field 'buttonSecond'", Button.class);
		viewButtonSecond = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.twoButton = Utils.findRequiredViewAsType(source, R.id.two_button, "field 'twoButton'", LinearLayout.class);
		target.drivingIcon = Utils.findRequiredViewAsType(source, R.id.driving_icon, "field 'drivingIcon'", CircleImageView.class);
		target.drivingName = Utils.findRequiredViewAsType(source, R.id.driving_name, "field 'drivingName'", TextView.class);
		target.starScore = Utils.findRequiredViewAsType(source, R.id.star_score, "field 'starScore'", TextView.class);
		target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
		target.drivingAge = Utils.findRequiredViewAsType(source, R.id.driving_age, "field 'drivingAge'", TextView.class);
		target.numbers = Utils.findRequiredViewAsType(source, R.id.numbers, "field 'numbers'", TextView.class);
		view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onViewClicked'");
		target.call = Utils.castView(view, R.id.call, "field 'call'", ImageView.class);
		viewCall = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
		view = Utils.findRequiredView(source, R.id.image_description, "field 'imageDescription' and method 'onViewClicked'");
		target.imageDescription = Utils.castView(view, R.id.image_description, "field 'imageDescription'", ImageView.class);
		viewImageDescription = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.fmDriving = Utils.findRequiredViewAsType(source, R.id.fm_driving, "field 'fmDriving'", FrameLayout.class);
		target.rlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
		target.llCalling = Utils.findRequiredViewAsType(source, R.id.ll_calling, "field 'llCalling'", LinearLayout.class);
		target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
		target.noDriver = Utils.findRequiredViewAsType(source, R.id.no_driver, "field 'noDriver'", LinearLayout.class);
		target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", ImageView.class);
		target.endLocationTitle = Utils.findRequiredViewAsType(source, R.id.end_location_title, "field 'endLocationTitle'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		// Read into a local first so the null check and the clearing act on the same reference;
		// clearing this.target before anything else makes any later call throw.
		CallDrivingServiceActivity target = this.target;
		// A second unbind ends here because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the activity's view fields lets the views be collected even if the activity
		// outlives its layout; after this, any use of these fields in the activity throws
		// NullPointerException.
		target.llImageBack = null;
		target.tvTitle = null;
		target.ivRight = null;
		target.tvRight = null;
		target.rlToolbar = null;
		target.remind = null;
		target.startLocationText = null;
		target.startLocationTitle = null;
		target.startLocation = null;
		target.line1 = null;
		target.endLocationText = null;
		target.endLocation = null;
		target.line2 = null;
		target.priceText = null;
		target.price = null;
		target.error = null;
		target.common = null;
		target.callLayout = null;
		target.buttonFirst = null;
		target.buttonSecond = null;
		target.twoButton = null;
		target.drivingIcon = null;
		target.drivingName = null;
		target.starScore = null;
		target.carNumber = null;
		target.drivingAge = null;
		target.numbers = null;
		target.call = null;
		target.line = null;
		target.imageDescription = null;
		target.fmDriving = null;
		target.rlCall = null;
		target.llCalling = null;
		target.rlLocation = null;
		target.noDriver = null;
		target.star = null;
		target.endLocationTitle = null;

		// Removing each listener drops the anonymous class that holds the final target parameter,
		// so the views no longer keep the activity reachable through it.
		viewLlImageBack.setOnClickListener(null);
		viewLlImageBack = null;
		viewStartLocationTitle.setOnClickListener(null);
		viewStartLocationTitle = null;
		viewStartLocation.setOnClickListener(null);
		viewStartLocation = null;
		viewCommon.setOnClickListener(null);
		viewCommon = null;
		viewButtonFirst.setOnClickListener(null);
		viewButtonFirst = null;
		viewButtonSecond.setOnClickListener(null);
		viewButtonSecond = null;
		viewCall.setOnClickListener(null);
		viewCall = null;
		viewImageDescription.setOnClickListener(null);
		viewImageDescription = null;
	}
}
