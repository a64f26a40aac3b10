/*
 * Binds the six_flow_recharge layout, exposing a RecyclerView named flowRecyclerview and a
 * TextView named txtPayFlow. Inflating creates the view tree and the binding together, while
 * binding attaches to a tree that already exists. Either path resolves a data binding component,
 * defaulting to DataBindingUtil's, before ViewDataBinding builds the concrete object.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class SixFlowRechargeBinding extends ViewDataBinding {
	/**
	 * Nothing here configures the RecyclerView; the caller must set its adapter and layout manager
	 * before it shows items.
	 */
	public final RecyclerView flowRecyclerview;
	public final TextView txtPayFlow;

	protected SixFlowRechargeBinding(Object dataBindingComponent, View root, int localFieldCount, RecyclerView flowRecyclerview, TextView txtPayFlow) {
		super(dataBindingComponent, root, localFieldCount);
		this.flowRecyclerview = flowRecyclerview;
		this.txtPayFlow = txtPayFlow;
	}

	public static SixFlowRechargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Supplies the default component, so this overload behaves like the four-argument one
		// given DataBindingUtil.getDefaultComponent.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixFlowRechargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return (SixFlowRechargeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_flow_recharge, root, attachToRoot, component);
	}
	public static SixFlowRechargeBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixFlowRechargeBinding inflate(LayoutInflater inflater, Object component) {
		// Inflates detached: with no parent, the root's layout_ attributes from the XML are
		// dropped.
		return (SixFlowRechargeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_flow_recharge, null, false, component);
	}
	public static SixFlowRechargeBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixFlowRechargeBinding bind(View view, Object component) {
		return (SixFlowRechargeBinding)bind(component, view, R.layout.six_flow_recharge);
	}
}
