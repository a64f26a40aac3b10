/*
 * Fills a list with CarType.DataBean entries, one row per entry showing its description, and marks
 * one row as checked by tinting its text and showing a check icon. getView recycles rows through a
 * ViewHolder kept in the view's tag. A tap on a row reports its index to the subclass through
 * setCheckedItem.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.bean.CarType;

import java.util.List;

public abstract class PopupwindowSelectorAdapter extends BaseAdapter {
	private Context mContext;
	private List<CarType.DataBean> mList;

	/**
	 * Index of the row drawn as checked, where -1 means no row is marked. In this class it is set
	 * only in the constructor.
	 */
	private Integer checkedId = -1;

	public PopupwindowSelectorAdapter(Context context, List<CarType.DataBean> list, int id) {
		mList = list;
		mContext = context;
		checkedId = id;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_popupwinow_selector, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_popupwindow_selector.setText(mList.get(position).getDescription() );

		// Both branches set the colour and the icon, so a recycled row never keeps the checked
		// look of the item it showed before. For example, with checkedId 2 only position 2 gets
		// master_color and the visible icon.
		if (checkedId != -1 && position == checkedId){
			holder.tv_popupwindow_selector.setTextColor(mContext.getResources().getColor(R.color.master_color));
			holder.iv_popopwindow_checked.setVisibility(View.VISIBLE);
		} else {
			holder.tv_popupwindow_selector.setTextColor(mContext.getResources().getColor(R.color.text_color));
			holder.iv_popopwindow_checked.setVisibility(View.GONE);
		}

		final ViewHolder finalHolder = holder;
		// The listener is attached on every call because it captures this call's position, and a
		// recycled row may now show another item. It marks the tapped row at once but leaves the
		// other rows and checkedId as they are.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalHolder.iv_popopwindow_checked.setVisibility(View.VISIBLE);
				finalHolder.tv_popupwindow_selector.setTextColor(mContext.getResources().getColor(R.color.master_color));
				setCheckedItem(position);
			}
		});

		return convertView;
	}

	/**
	 * Receives the tapped row index, and the subclass decides what selecting it means.
	 */
	public abstract void setCheckedItem(int position);


	static class ViewHolder {
		@BindView(R.id.tv_popupwindow_selector)
		TextView tv_popupwindow_selector;
		@BindView(R.id.iv_popopwindow_checked)
		ImageView iv_popopwindow_checked;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
