/*
 * Exposes the itemLayout LinearLayout, the menuLogo ImageView and the menuText TextView of the
 * six_car_body_menu_item layout through final fields. Instances come from the static inflate and
 * bind methods, which pick the data binding component and delegate to ViewDataBinding. Nothing
 * here holds state beyond the three view references.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class SixCarBodyMenuItemBinding extends ViewDataBinding {
	public final LinearLayout itemLayout;
	public final ImageView menuLogo;
	public final TextView menuText;

	/**
	 * Stores the three views once; they are final, so a binding never switches to another item's
	 * views.
	 */
	protected SixCarBodyMenuItemBinding(Object dataBindingComponent, View root, int localFieldCount, LinearLayout itemLayout, ImageView menuLogo, TextView menuText) {
		super(dataBindingComponent, root, localFieldCount);
		this.itemLayout = itemLayout;
		this.menuLogo = menuLogo;
		this.menuText = menuText;
	}

	public static SixCarBodyMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Pass the intended parent here with attachToRoot false when the caller adds the view
		// itself, so the root's layout attributes still apply.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixCarBodyMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return (SixCarBodyMenuItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_car_body_menu_item, root, attachToRoot, component);
	}
	public static SixCarBodyMenuItemBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixCarBodyMenuItemBinding inflate(LayoutInflater inflater, Object component) {
		return (SixCarBodyMenuItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_car_body_menu_item, null, false, component);
	}
	public static SixCarBodyMenuItemBinding bind(View view) {
		// Returns a binding for a view that already came from six_car_body_menu_item, so its three
		// fields can be read without another inflation.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixCarBodyMenuItemBinding bind(View view, Object component) {
		return (SixCarBodyMenuItemBinding)bind(component, view, R.layout.six_car_body_menu_item);
	}
}
