/*
 * Splits the label strings from a resource array into pages of six, shows each page as a grid in a
 * ViewPager, and keeps at most one label checked across all pages. The constructor inflates one
 * page view per page up front. instantiateItem binds a fresh grid adapter holding that page's
 * slice and records it by position, so resetSelections can clear every grid that has been shown. A
 * tap goes through LabelClickListener, which clears all grids, checks the tapped label, copies it
 * into the input field and notifies the listener. MyPageChange moves the enabled flag between page
 * indicator images when the page changes.
 */
package com.renvenix.golo3.event.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerAdapter extends android.support.v4.view.PagerAdapter {

	/**
	 * Labels per page; it sets both the page count in the constructor and the subList bounds in
	 * instantiateItem.
	 */
	private final int pageSize = 6;

	private List<ViewGroup> pages;
	
	private ImageView[]indicators;
	private int currentPage, pageCount;

	private Context context;
	private ViewGroup container;
	
	private Resources resources;
	private LayoutInflater inflater;
	
	private String[] labels;
	private List<String> labelList;

	/**
	 * Grid adapter last bound to each page position; instantiateItem replaces the entry whenever
	 * it runs again for that position.
	 */
	private Map<Integer, LabelGridAdapter> gridAdapters = new HashMap<Integer, LabelGridAdapter>();
	
	private int selectedColorRes = R.color.green_text_color;
	private int selectorRes = R.drawable.event_label_selector;
	/**
	 * Label drawn as checked when a grid cell is bound; it is set from outside or by a tap, and
	 * cleared by resetSelections.
	 */
	String selectedLabel;
	
	public ViewPagerAdapter(Context context, ViewGroup container,
			EditText labelInput) {
		this.context = context;
		this.container = container;
		this.labelInput = labelInput;
		resources = this.context.getResources();
		inflater = LayoutInflater.from(this.context);
		labels = resources.getStringArray(R.array.event_labels);
		labelList = Arrays.asList(labels);
		// Ceiling division: with 14 labels, 14 % 6 = 2, so pageCount = 14 / 6 + 1 = 3; with 12
		// labels it is exactly 2.
		if (labels.length % pageSize == 0) {
			pageCount = labels.length / pageSize;
		} else {
			pageCount = labels.length / pageSize + 1;
		}

		pages = new ArrayList<ViewGroup>();
		// Pages are inflated once and kept for the adapter's life, so destroyItem only detaches a
		// page and instantiateItem can reattach the same view.
		for (int i = 0; i < pageCount; i++) {
			ViewGroup page = (ViewGroup) inflater.inflate(
					R.layout.event_label_page_item, null);
			pages.add(page);
		}
	}

	/**
	 * 标签被点击时回调
	 */
	public interface OnLabelSelectListener {
		void onLabelSelected(String label);
	}
	OnLabelSelectListener listener;
	EditText labelInput;
	
	public void setOnLabelSelectListener(OnLabelSelectListener listener) {
		this.listener = listener;
	}
	
	public void setSelectedLabel(String label) {
		selectedLabel = label;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	/**
	 * 强制重新加载视图
	 */
	@Override
	public int getItemPosition(Object object) {
		// -2 is PagerAdapter.POSITION_NONE: after notifyDataSetChanged the ViewPager drops every
		// page and calls instantiateItem again, which rebinds each grid.
		return -2;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Holds because instantiateItem returns the page view itself as the key object.
		return arg0.equals(arg1);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ViewGroup page = pages.get(position);
		GridView labelGrid = (GridView) page.findViewById(R.id.label_grid);
		List<String> data = null;
		// Every page but the last takes a full slice of six; the last takes the remainder, e.g.
		// labels 12 and 13 of 14 on page 2.
		if (position < pageCount - 1)
			data = labelList.subList(position * pageSize, (position + 1)
					* pageSize);
		else if (position == pageCount - 1)
			data = labelList.subList(position * pageSize, labelList.size());
		// A new adapter starts with all cells unchecked; getView then rechecks the cell that
		// matches selectedLabel.
		LabelGridAdapter adapter = new LabelGridAdapter(data);
		labelGrid.setAdapter(adapter);
		gridAdapters.put(position, adapter);

		((ViewPager) container).addView(page);
		return page;
	}
	
	class LabelGridAdapter extends BaseAdapter {

		List<String> labels;// 标签数据

		Map<Integer, Boolean> checkedStates;

		public LabelGridAdapter(List<String> labels) {
			this.labels = labels;
			checkedStates = new HashMap<Integer, Boolean>();
			resetStates();
		}
		
		// 初始化状态
		public void resetStates() {
			for (int i = 0; i < labels.size(); i++) {
				checkedStates.put(i, false);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return labels.size();
		}

		@Override
		public Object getItem(int position) {
			return labels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class GridViewHolder {
			TextView labelView;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			GridViewHolder holder;
			if (null == convertView) {
				holder = new GridViewHolder();
				convertView = inflater.inflate(R.layout.event_label_page_grid_item, null);
				holder.labelView = (TextView) convertView.findViewById(R.id.event_label);
				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}
			holder.labelView.setBackgroundResource(selectorRes);
			// This only ever sets a cell to checked; cells become unchecked only through
			// resetStates, so a true entry stays until resetSelections runs.
			if (selectedLabel != null && selectedLabel.equals(labels.get(position))) {
				checkedStates.put(position, true);
			}
			holder.labelView.setText(labels.get(position));
			// The selected state drives the selector background, and the text colour below follows
			// the same flag.
			holder.labelView.setSelected(checkedStates.get(position));
			if (checkedStates.get(position))
				holder.labelView.setTextColor(resources.getColor(selectedColorRes));
			else
				holder.labelView.setTextColor(resources.getColor(R.color.gray_text_color));
			// A new listener per bind captures this grid and the current position, since a
			// recycled cell can move to another position.
			holder.labelView.setOnClickListener(new LabelClickListener(this, position));

			return convertView;
		}
	}
	
	public void resetSelections() {
		selectedLabel = null;
		// Only grids of pages that have been instantiated are in the map, and resetStates redraws
		// each of them unchecked.
		for (Map.Entry<Integer, LabelGridAdapter> entry : gridAdapters.entrySet()) {
			entry.getValue().resetStates();
		}
	}

	public void resetGrids() {
		resetSelections();
	}

	public void setLabelListener(OnLabelSelectListener listener) {
		setOnLabelSelectListener(listener);
	}

	/** Tap on a label: it becomes the only checked label, goes into the input and to the listener. */
	class LabelClickListener implements View.OnClickListener {
		private final LabelGridAdapter grid;
		private final int position;

		LabelClickListener(LabelGridAdapter grid, int position) {
			this.grid = grid;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			String label = grid.labels.get(position);
			// Must run before selectedLabel is assigned, because it nulls selectedLabel; it also
			// redraws the other grids so the previous choice shows as unchecked.
			resetSelections();
			grid.checkedStates.put(position, true);
			selectedLabel = label;
			grid.notifyDataSetChanged();
			if (labelInput != null) {
				labelInput.setText(label);
				// Puts the cursor after the inserted label text.
				labelInput.setSelection(label.length());
			}
			if (listener != null) {
				listener.onLabelSelected(label);
			}
		}
	}

	public int getPageCount() {
		return pageCount;
	}

	public class MyPageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int page) {
			if (page < 0) {
				return;
			}

			// Ignores pages past the last one and a repeated selection of the current page;
			// indicators is only touched when it has been set.
			if (page <= pageCount - 1
					&& currentPage != page) {
				if (indicators != null) {
					indicators[page].setEnabled(true);
					indicators[currentPage].setEnabled(false);
				}
				currentPage = page;
			}
		}
	}
}
