/*
 * Grid adapter that pairs each partner company's name with its logo, loaded through a FinalBitmap
 * that the adapter creates and owns. The screen forwards its lifecycle through resume, pause and
 * destroy, and can reach the loader through getBitmapLoader.
 */
package com.renvenix.golo3.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.insurance.model.InsuranceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险声明页的合作保险公司网格：公司标志和名称
 */
public class InsuranceStatementAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<InsuranceInfo> list;
	private FinalBitmap bitmapLoader;

	public InsuranceStatementAdapter(Context context, List<InsuranceInfo> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<InsuranceInfo>() : list;
		// There is one loader per adapter, built with the same context as the inflater.
		this.bitmapLoader = new FinalBitmap(context);
	}

	public FinalBitmap getBitmapLoader() {
		return bitmapLoader;
	}

	/**
	 * Unlike the constructor's list, a replacement list redraws the grid at once.
	 */
	public void updateData(List<InsuranceInfo> list) {
		this.list = list == null ? new ArrayList<InsuranceInfo>() : list;
		notifyDataSetChanged();
	}

	/**
	 * resume, pause and destroy each pass straight to the loader's method of the same name.
	 */
	public void resume() {
		bitmapLoader.onResume();
	}

	public void pause() {
		bitmapLoader.onPause();
	}

	public void destroy() {
		bitmapLoader.onDestroy();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public InsuranceInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.insurance_company_item, parent, false);
		}
		ImageView logo = (ImageView) convertView.findViewById(R.id.insurance_company_logo);
		TextView name = (TextView) convertView.findViewById(R.id.insurance_company_name);
		InsuranceInfo info = list.get(position);
		// The name is set on each bind, so a recycled cell shows the right company.
		name.setText(info.getName());
		// display is called only when a logo address exists.
		if (info.getLogo() != null) {
			bitmapLoader.display(logo, info.getLogo());
		}
		return convertView;
	}
}
