/*
 * Binds the show_image_detail layout to typed references for its RoundProgressView and
 * ViewPagerFixed, so callers reach those views without searching the tree. Each static factory
 * either inflates the layout or wraps an already inflated view. All of them end in ViewDataBinding
 * with a data binding component, which is the default one unless the caller passes one.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.widget.RoundProgressView;
import com.renvenix.golo3.view.ViewPagerFixed;

public abstract class ShowImageDetailBinding extends ViewDataBinding {

	public final RoundProgressView roundProgressView;
	public final ViewPagerFixed shareImageDetailInfo;

	/**
	 * Protected on an abstract class, so only a concrete subclass builds this binding. It hands
	 * both views in already resolved, and they stay fixed for the binding's life. localFieldCount
	 * goes unchanged to ViewDataBinding.
	 */
	protected ShowImageDetailBinding(Object dataBindingComponent, View root, int localFieldCount, RoundProgressView roundProgressView, ViewPagerFixed shareImageDetailInfo) {
		super(dataBindingComponent, root, localFieldCount);
		this.roundProgressView = roundProgressView;
		this.shareImageDetailInfo = shareImageDetailInfo;
	}

	public static ShowImageDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Reads whatever component DataBindingUtil.setDefaultComponent last stored, which is null
		// when none was set.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ShowImageDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return (ShowImageDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.show_image_detail, root, attachToRoot, component);
	}
	public static ShowImageDetailBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ShowImageDetailBinding inflate(LayoutInflater inflater, Object component) {
		return (ShowImageDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.show_image_detail, null, false, component);
	}
	public static ShowImageDetailBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ShowImageDetailBinding bind(View view, Object component) {
		return (ShowImageDetailBinding)bind(component, view, R.layout.show_image_detail);
	}
}
