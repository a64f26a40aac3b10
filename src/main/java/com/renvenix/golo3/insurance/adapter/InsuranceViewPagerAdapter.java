/*
 * Splits a list of insurance entries into pages of nine labels, each page a grid inside a
 * ViewPager, with a row of dot indicators that follows the current page. The constructor works out
 * the page count, inflates one page view per page and builds the dots. instantiateItem later binds
 * each page's grid to a fresh LabelGridAdapter that holds that page's slice of the list. Tapping a
 * label reports the entry to the InsuranceSelectListener and marks it as the only checked label on
 * its page, while MyPageChange moves the enabled dot as pages change. refreshLabels clears the
 * checked state in every grid adapter stored so far.
 */
package com.renvenix.golo3.insurance.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.insurance.model.InsuranceInfo;
import com.renvenix.golo3.tools.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @func 保险标签分页Adapter
 */
public class InsuranceViewPagerAdapter extends PagerAdapter {

    /**
     * 每页大小
     */
    private final int pageSize = 9;

    /**
     * 屏幕上下文
     */
    private Context context;

    /**
     * 指示Imageview布局
     */
    private ViewGroup indicatorContainer;

    /**
     * 标签ImageView标识
     */
    private ImageView[] indicators;

    /**
     * 标签标识
     */
    private ImageView indicator;

    /**
     * 当前页
     */
    private int currentPage;

    /**
     * 数据集
     */
    private List<InsuranceInfo> insuranceList;

    /**
     * 分页后page集合
     */
    private List<ViewGroup> pageViews;

    /**
     * 指定资源的Resource对象
     */
    private Resources resources;

    /**
     * page总数
     */
    private int pageCount;

    /**
     * 标签资源id
     */
    private int labelBackground;

    /**
     * 选中的标签Text颜色
     */
    private int selectedColor;

    /**
     * layout填充器
     */
    private LayoutInflater inflater;

    /**
     * GridView adapter集合
     */
    private Map<Integer, LabelGridAdapter> labelAdapters = new HashMap<Integer, LabelGridAdapter>();

    /**
     * 点击监听接口
     */
    InsuranceSelectListener listener;

    /**
     * 当前选中的标签
     */
    String selectedLabel;

    /**
     * The colour and background fields keep resource ids rather than resolved values; the colour
     * is looked up through resources each time a label is bound.
     */
    @SuppressWarnings("deprecation")
    public InsuranceViewPagerAdapter(Context context, ViewGroup indicatorContainer, List<InsuranceInfo> insuranceList) {
        /**
         * 设置颜色和背景
         */
        selectedColor = R.color.green_text_color;
        labelBackground = R.drawable.event_label_selector;
        this.context = context;
        this.indicatorContainer = indicatorContainer;
        this.insuranceList = insuranceList;
        resources = this.context.getResources();
        inflater = LayoutInflater.from(this.context);
        // pageCount is the ceiling of size / 9. For example, 20 entries give 20 % 9 = 2, so 20 / 9
        // + 1 = 3 pages, while 18 entries give exactly 2. A null list leaves pageCount at 0, so no
        // pages or dots are made.
        if (this.insuranceList != null) {
            if (this.insuranceList.size() % pageSize == 0) {
                pageCount = this.insuranceList.size() / pageSize;
            } else {
                pageCount = this.insuranceList.size() / pageSize + 1;
            }
        }
        // Page views are inflated once here and reused whenever the pager asks for the same
        // position again.
        pageViews = new ArrayList<ViewGroup>();
        for (int i = 0; i < pageCount; i++) {
            pageViews.add((ViewGroup) inflater.inflate(R.layout.event_label_page_item, null));
        }
        // Rebuilds the dot row in indicatorContainer; with pageCount 0 the container is only
        // emptied.
        createIndicators(pageCount);
    }

    /**
     * @func 销毁page
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from the views inflated in the constructor, so it equals pageCount.
        return pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and re-instantiate every page on
        // notifyDataSetChanged, so each page gets a new grid adapter.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0.equals(arg1);
    }

    /**
     * @func 为page绑定GridView
     */
    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(View container, int position) {
        ViewGroup page = pageViews.get(position);
        GridView gridView = (GridView) page.findViewById(R.id.label_grid);
        List<InsuranceInfo> infos = null;
        // Every page except the last takes a full slice of nine, and the last runs to the end of
        // the list. With 20 entries, page 2 covers indexes 18 up to 20 (exclusive), which is two
        // labels.
        if (position < pageCount - 1) {
            infos = insuranceList.subList(position * pageSize, (position + 1) * pageSize);
        } else if (position == pageCount - 1) {
            infos = insuranceList.subList(position * pageSize, insuranceList.size());
        }
        LabelGridAdapter adapter = new LabelGridAdapter(infos);
        gridView.setAdapter(adapter);
        // Replaces any adapter stored earlier for this position, so refreshLabels reaches only the
        // grids bound most recently.
        labelAdapters.put(position, adapter);
        ((ViewPager) container).addView(page);
        return page;
    }

    /**
     * @func 创建菜单指示imageView(圆点)
     * @param count 数量
     */
    private void createIndicators(int count) {
        // Old dots are removed first so repeated calls don't stack a second row.
        indicatorContainer.removeAllViews();
        indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            indicator = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            indicator.setLayoutParams(params);
            indicator.setMaxHeight(20);
            indicator.setMaxWidth(40);

            indicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            indicator.setAdjustViewBounds(true);
            indicator.setPadding(10, 0, 10, 0);
            indicator.setImageResource(R.drawable.page_pageindicator);
            indicators[i] = indicator;
            // 全部先置为false
            indicators[i].setEnabled(false);
            // The tag stores the page index the dot stands for.
            indicators[i].setTag(i);
            indicatorContainer.addView(indicators[i]);
        }
        // The first page starts selected; when count is 0 there is no dot to enable.
        currentPage = 0;
        // 0默认选中
        if (count > 0) {
            indicators[currentPage].setEnabled(true);
        }
    }

    /**
     * 重置所有标签选中状态
     */
    public void refreshLabels() {
        // Clears each stored grid adapter in turn; each clear also redraws its own grid.
        for (Map.Entry<Integer, LabelGridAdapter> adapter : labelAdapters
                .entrySet()) {
            LabelGridAdapter lAdapter = adapter.getValue();
            lAdapter.clearSelection();
        }
    }

    /**
     * @func 标签GridView Adapter
     */
    class LabelGridAdapter extends BaseAdapter {

        /**
         * Checked flag per position within this page's slice. clearSelection fills an entry for
         * every position, so getView can unbox the flag.
         */
        Map<Integer, Boolean> checkedStates;
        List<InsuranceInfo> insurances;

        public LabelGridAdapter(List<InsuranceInfo> insurances) {
            super();
            this.insurances = insurances;
            checkedStates = new HashMap<Integer, Boolean>();
            clearSelection();
        }

        /**
         * @func 清空所有标签选中状态
         */
        public void clearSelection() {
            // Sets all positions to false, then redraws the grid.
            for (int i = 0; i < insurances.size(); i++) {
                checkedStates.put(i, false);
            }
            notifyDataSetChanged();
        }

        /**
         * @func 标签点击监听事件
         */
        class LabelClickListener implements View.OnClickListener {
            LabelGridAdapter adapter;
            int position;

            public LabelClickListener(LabelGridAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // Nothing happens, not even the highlight, when no listener is set.
                if (listener != null
                        && position >= 0) {
                    listener.onInsuranceSelected(insurances.get(position));
                    // Clearing first and then checking this position keeps at most one label
                    // checked on this page. Labels on other pages keep their state until
                    // refreshLabels runs.
                    adapter.clearSelection();
                    checkedStates.put(this.position, true);
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public int getCount() {
            return insurances.size();
        }

        @Override
        public Object getItem(int position) {
            return insurances.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder is created together with a new row and kept in the row's tag, so recycled
            // rows skip findViewById.
            LabelViewHolder holder = null;
            if (null == convertView) {
                holder = new LabelViewHolder();
                convertView = inflater.inflate(R.layout.event_label_page_grid_item, null);
                holder.label = (TextView) convertView.findViewById(R.id.event_label);
                convertView.setTag(holder);
            } else {
                holder = (LabelViewHolder) convertView.getTag();
            }
            holder.label.setBackgroundResource(labelBackground);

            // 初始化选中状态
            if (selectedLabel != null) {
                // A label whose name equals selectedLabel is marked checked as it is drawn, and it
                // stays checked in checkedStates afterwards.
                if (selectedLabel.equals(insurances.get(position).getName())) {
                    checkedStates.put(position, true);
                }
            }
            if (!StringUtils2.isEmpty(insurances.get(position).getName())) {
                holder.label.setText(insurances.get(position).getName());
            }
            // The selected state drives the background selector, and the text colour switches
            // between the selected colour and gray.
            holder.label.setSelected(checkedStates.get(position));
            if (checkedStates.get(position)) {
                holder.label.setTextColor(resources.getColor(selectedColor));
            } else {
                holder.label.setTextColor(resources.getColor(R.color.gray_text_color));
            }
            // A new listener on each bind ties the row to its current position.
            holder.label.setOnClickListener(new LabelClickListener(this, position));
            return convertView;
        }

        class LabelViewHolder {
            TextView label;
        }
    }

    /**
     * @func 页卡切换监听
     */
    public class MyPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {}

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageSelected(int position) {
            // Ignores positions outside 0..pageCount-1 and a repeated selection of the current
            // page. Otherwise the new page's dot is enabled and the old one disabled.
            if (position >= 0
                    && position <= pageCount - 1
                    && currentPage != position) {
                indicators[position].setEnabled(true);
                indicators[currentPage].setEnabled(false);
                currentPage = position;
            }
        }

    }

    /**
     * @func 标签点击监听事件接口
     */
    public interface InsuranceSelectListener {
        public void onInsuranceSelected(InsuranceInfo insuranceInfo);
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setListener(InsuranceSelectListener listener) {
        this.listener = listener;
    }
}
