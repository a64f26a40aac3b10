/*
 * Lists regions by display name and groups them under an upper-case initial letter. getSortLetters
 * turns each name into the first letter of its pinyin, or "#" when that is not a letter from A to
 * Z. getView asks the base SortAdapter whether a row starts a section and for that section's
 * character, and shows the letter header only on such rows.
 */
package com.velneria.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.setting.adapter.SortAdapter;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家/省/市选择列表：按名称拼音首字母分组，每组第一行上方显示字母
 */
public class CCPSortAdapter extends SortAdapter<RegionEntity> {

	private List<RegionEntity> list;

	public CCPSortAdapter(Context context, List<RegionEntity> list) {
		super(context);
		// A null list becomes an empty one, so getCount, getItem and getView never see null.
		this.list = list == null ? new ArrayList<RegionEntity>() : list;
	}

	/** 显示过滤后的列表 */
	public void updateListView(List<RegionEntity> list) {
		// Keeps the caller's list itself rather than a copy, so the rows show exactly that list.
		this.list = list == null ? new ArrayList<RegionEntity>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public RegionEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	protected String getSortLetters(int position) {
		String display = list.get(position).getDisplay();
		// Missing or empty names go under "#".
		if (display == null || display.length() == 0) {
			return "#";
		}
		String pinyin = StringUtils.getPingYin(display);
		// Falls back to the name's own first character when the pinyin conversion gives nothing.
		// For example, pinyin "beijing" gives "B", while a name whose first character is a digit
		// gives "1" and so "#".
		String first = (pinyin == null || pinyin.length() == 0 ? display : pinyin).substring(0, 1).toUpperCase();
		return first.matches("[A-Z]") ? first : "#";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			// 10 dp converted to pixels for this screen, e.g. 20 px at density 2.0.
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
					context.getResources().getDisplayMetrics());
			holder = new ViewHolder();
			holder.catalog = new TextView(context);
			// The header uses half the vertical padding of the title row.
			holder.catalog.setPadding(pad, pad / 2, pad, pad / 2);
			holder.catalog.setBackgroundColor(Color.parseColor("#E8E8E8"));
			holder.title = new TextView(context);
			holder.title.setPadding(pad, pad, pad, pad);
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			layout.addView(holder.catalog);
			layout.addView(holder.title);
			layout.setTag(holder);
			convertView = layout;
		} else {
			// A recycled row carries the holder that was put in its tag when the row was built.
			holder = (ViewHolder) convertView.getTag();
		}
		if (isFirstOfSection(position)) {
			holder.catalog.setVisibility(View.VISIBLE);
			// The section value is cast to a char for display, e.g. 65 shows "A".
			holder.catalog.setText(String.valueOf((char) getSectionForPosition(position)));
		} else {
			// GONE rather than INVISIBLE, so a recycled row that once had a header takes no space
			// for it.
			holder.catalog.setVisibility(View.GONE);
		}
		holder.title.setText(list.get(position).getDisplay());
		return convertView;
	}

	static class ViewHolder {
		TextView catalog;
		TextView title;
	}
}
