/*
 * Lists place rows from LiftFootOfenGoInfo entries. A row whose count is not empty shows the
 * address in the often-go layout with a highlighted, enlarged count. A row whose count is empty
 * switches to the car-position layout and shows the address there instead. setInfos replaces the
 * rows, and updateItem swaps in an entry for every row with the same address. setNaviDividerShown
 * picks which of two dividers every row shows, and that choice is applied the next time rows are
 * bound. getView reuses row views through a GoListViewHolder tag and sets every visibility
 * explicitly, so recycled views do not keep the other layout's state.
 */
package com.renvenix.golo3.map.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.LiftFootOfenGoInfo;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LifeOftenGoListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The adapter's own copy of the rows, filled by setInfos and changed in place by updateItem.
	 */
	private List<LiftFootOfenGoInfo> infos = new ArrayList<LiftFootOfenGoInfo>();
	private LayoutInflater inflater = null;
	/**
	 * Scratch text rebuilt for each row that has a count. It is not per-row state, and only the
	 * most recent row's text is kept between calls.
	 */
	private SpannableStringBuilder countText;

	/**
	 * Read for every row in getView. The setter does not call notifyDataSetChanged, so rows that
	 * are already visible change only on the next redraw.
	 */
	private boolean naviDividerShown = false;

	public LifeOftenGoListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * A null or empty list is ignored: the previous rows stay and no redraw happens, so this
	 * method cannot clear the list.
	 */
	public void setInfos(List<LiftFootOfenGoInfo> infos) {
		if (infos != null && infos.size() > 0) {
			this.infos.clear();
			this.infos.addAll(infos);
			this.notifyDataSetChanged();
		}
	}

	public void setNaviDividerShown(boolean naviDividerShown) {
		if (naviDividerShown == true) {
			boolean shown = true;
			this.naviDividerShown = shown;
		} else {
			this.naviDividerShown = false;
		}

	}

	/**
	 * Matches rows by address equality and replaces each row that matches, not just the first one.
	 * The list redraws even when nothing matched.
	 */
	public void updateItem(LiftFootOfenGoInfo entityInfo) {
		for (int i = 0; i < infos.size(); i++) {
			if (this.infos.get(i).getAddress().equals(entityInfo.getAddress())) {
				this.infos.set(i, entityInfo);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.infos.size();
	}

	@Override
	public Object getItem(int position) {
		return this.infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoListViewHolder goListViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.life_often_go_item, null);
			goListViewHolder = new GoListViewHolder();
			goListViewHolder.addressText = (TextView) convertView
					.findViewById(R.id.item_address);
			goListViewHolder.gotoNumText = (TextView) convertView
					.findViewById(R.id.item_goto_num);
			goListViewHolder.gotoTagText = (TextView) convertView
					.findViewById(R.id.item_goto_tag);
			goListViewHolder.oftenGoLayout = (RelativeLayout) convertView
					.findViewById(R.id.ly_oftengo);
			goListViewHolder.carPosLayout = (RelativeLayout) convertView
					.findViewById(R.id.ly_carpos);
			goListViewHolder.carPosText = (TextView) convertView
					.findViewById(R.id.item_car_posi);
			goListViewHolder.longDivider = (TextView) convertView
					.findViewById(R.id.txt_divider_long);
			goListViewHolder.naviLongDivider = (TextView) convertView
					.findViewById(R.id.txt_navi_divider_long);

			convertView.setTag(goListViewHolder);
		} else {
			goListViewHolder = (GoListViewHolder) convertView.getTag();
		}
		if (infos != null && infos.size() > 0) {
			final LiftFootOfenGoInfo lifeOftenGoInfo = this.infos.get(position);
			goListViewHolder.addressText
					.setText(lifeOftenGoInfo.getAddress());
			// A non-empty count selects the often-go layout. An empty count marks the car-position
			// row, which, as the inline note says, shows no count.
			if (!StringUtils.isEmpty(lifeOftenGoInfo.getCount())) {// 头部车辆位置不显示数量
				String count = String.valueOf(lifeOftenGoInfo.getCount());
				// The count is inserted into a localized template. The spans then cover the first
				// occurrence of the count text in the result. For example, for count "12" in "Gone
				// 12 times" the spans run from index 5 to 7.
				final String str = String.format(
						context.getString(R.string.foot_print_often_go_num), ""
								+ count);
				countText = new SpannableStringBuilder(str);
				Log.v("LifeOftenGoListAdapter", "LifeOftenGoListAdapter"
						+ str.length());
				countText.setSpan(new ForegroundColorSpan(context
						.getResources().getColor(
								com.renvenix.golo3.map.R.color.yellow_normal)),
						str.indexOf(count), str.indexOf(count) + count.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// ScreenUtils.toPixels converts 16 to pixels, and this AbsoluteSizeSpan
				// constructor reads its size as pixels, so the count is drawn larger than the
				// surrounding text.
				countText.setSpan(new AbsoluteSizeSpan(ScreenUtils
						.toPixels(16f)), str.indexOf(count), str.indexOf(count)
						+ count.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Every visibility is set in both branches because a recycled view may come from a
				// row of the other kind.
				goListViewHolder.gotoNumText.setVisibility(View.VISIBLE);
				// 常去地点布局可见
				goListViewHolder.oftenGoLayout.setVisibility(View.VISIBLE);
				// 车辆位置布局不可见
				goListViewHolder.carPosLayout.setVisibility(View.GONE);
				goListViewHolder.carPosText.setVisibility(View.GONE);
				if (countText != null) {
					goListViewHolder.gotoNumText.setText(countText);
				}

			} else {// 车辆位置地址 替换常去地点
				// Car-position branch: the often-go layout and the count are hidden, and the
				// address is written into the car-position text instead.
				goListViewHolder.gotoNumText.setVisibility(View.GONE);
				goListViewHolder.oftenGoLayout.setVisibility(View.GONE);
				goListViewHolder.carPosLayout.setVisibility(View.VISIBLE);
				goListViewHolder.carPosText.setVisibility(View.VISIBLE);
				if (lifeOftenGoInfo != null
						&& lifeOftenGoInfo.getAddress() != null) {
					goListViewHolder.carPosText.setText(lifeOftenGoInfo
							.getAddress()); // 车辆位置
				}
			}

			// 判断是否要显示路线规划分割线
			if (naviDividerShown) {
				// The navigation flag selects exactly one of the two long dividers, and the same
				// choice applies to every row.
				goListViewHolder.longDivider.setVisibility(View.GONE);
				goListViewHolder.naviLongDivider.setVisibility(View.VISIBLE);
			} else {
				goListViewHolder.longDivider.setVisibility(View.VISIBLE);
				goListViewHolder.naviLongDivider.setVisibility(View.GONE);
			}

			// An empty tag hides the tag view, so a recycled row does not show the previous row's
			// tag.
			if (StringUtils.isEmpty(lifeOftenGoInfo.getTag())) {
				goListViewHolder.gotoTagText.setVisibility(View.GONE);
			} else {
				goListViewHolder.gotoTagText.setVisibility(View.VISIBLE);
				goListViewHolder.gotoTagText.setText(lifeOftenGoInfo.getTag());
			}
		}
		return convertView;
	}

	/**
	 * Cached child views for one row, stored as the row view's tag.
	 */
	class GoListViewHolder {
		TextView addressText;
		TextView gotoNumText;
		TextView carPosText;
		TextView gotoTagText;
		TextView longDivider;
		TextView naviLongDivider;
		RelativeLayout carPosLayout;
		RelativeLayout oftenGoLayout;
	}
}
