/*
 * Builds a scrollable panel of search conditions where each condition type becomes an inflated row
 * with a title, an icon, a ViewPager grid of tappable items and a strip of chosen items.
 * showSearchView calls showViewPage for each type, which slices the type's column into pages that
 * fillView lays out as grids; the pages are kept in scrollViewList by type index so later clicks
 * can restyle them. Clicks update the type's selectSearchConditions, a shared cross-type list and
 * the params map, which handlerRequestParams rebuilds and pushes to the ChoiceConditionListener.
 * Static helpers draw a comma-separated result as a three-column grid.
 */
package com.renvenix.golo3.view;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.search.model.SearchCondition;
import com.renvenix.golo3.interfaces.search.model.SearchConditionType;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索条件view
 */
public class CommonSearchView {
	/**
     * 跳转筛选过滤
     */
    public static final String SEARCH_FILTER = "search_filter";
    /**
     * 跳转标签
     */
    public static final String SEARCH_LABLE = "search_lable";
    /**
     * 跳转命名
     */
    public static final String SEARCH_NAME = "search_name";

    /**
     * Screen width in pixels, taken as element 0 of WindowUtils.getScreenWidthAndHeight(); every
     * item width is derived from it.
     */
    private int screen_with;
    /**
     * Pixel sizes read once from dimension resources; dp_10 is the gap, dp_40 the item height and
     * dp_20 the icon size.
     */
    private int dp_10;
    private int dp_20;
    private int dp_40;
    private int link_color;
    private int default_color;
    /**
     * Set from the type's row field when a link item is clicked, then used by backItemCheck as the
     * key into scrollViewList.
     */
    private int row;
    private LayoutInflater inflater;
    private SearchCondition mSearchCondition;

    /**
     * Only written through setIsReport.
     */
    boolean mIsReport = false;
    /** 存放生成的viewpage */
    private SparseArray<List<View>> scrollViewList = new SparseArray<List<View>>();
    private Context context;
    private ScrollView scrollView;
    /**
     * Type index of the last clicked grid item; refresh4Type, isSelectedName and
     * refreshSelectViews without arguments act on this type.
     */
    private int typeIndex;

    private LinkClick linkClick;
    
    /**
     * Selections kept across all types, but only single-select clicks add to or remove from it;
     * isContact checks new choices against it.
     */
    private List<SearchCondition> mSearchConditions;
    
    /**
     * Child index of the last text match found by backItemCheck.
     */
    private int selectIndex;
    
    /**
     * Told when a clicked item has a non-empty include list; it receives the item's absolute index
     * in its type's column.
     */
    private ResetShowData resetShowData;

    private ChoiceConditionListener choiceConditionListener;

	/**
	 * Same as any other setter; passing null stops reSet callbacks.
	 */
	public void setReSetShowData(ResetShowData resetShowData) {
		this.resetShowData = resetShowData;
	}

	/** 搜索条件 */
    private List<? extends SearchConditionType> searchConditionTypes;

    /** 上传后台参数封装 */
    private Map<String, String> params;

    /**
     * 常用的SearchView
     * 
     * @param context
     * @param scrollView
     */
    public CommonSearchView(Context context, ScrollView scrollView,
            List<? extends SearchConditionType> mSearchConditionTypes) {
        // The context must be an Activity, because the layout inflater is taken by casting it.
        super();
        this.context = context;
        this.scrollView = scrollView;
        inflater = ((Activity) context).getLayoutInflater();
        dp_10 = (int) context.getResources().getDimension(R.dimen.dp_10);
        dp_40 = (int) context.getResources().getDimension(R.dimen.dp_40);
        dp_20 = (int) context.getResources().getDimension(R.dimen.dp_20);
        // Colors are resolved through ApplicationConfig.context rather than the passed context.
        link_color = ContextCompat.getColor(ApplicationConfig.context,R.color.six_link);
        default_color = ContextCompat.getColor(ApplicationConfig.context,R.color.six_content);
        screen_with = WindowUtils.getScreenWidthAndHeight()[0];
        this.searchConditionTypes = mSearchConditionTypes;
        params = new HashMap<String, String>();
        
        // At this point the field has no value yet, so the else branch always runs and a fresh
        // empty list is created.
        if (mSearchConditions != null) {
			mSearchConditions.clear();
		}else {
			mSearchConditions = new ArrayList<SearchCondition>();
		}
    }

    /**
     * Stores the flag only; no other method here reads it.
     */
    public void setIsReport(boolean isReport) {
        this.mIsReport = isReport;
    }

    /**
     * Takes effect on the next showSearchView; already built rows keep the old list's views.
     */
    public void setSearchConditionTypes(
            List<? extends SearchConditionType> searchConditionTypes) {
        this.searchConditionTypes = searchConditionTypes;
    }

    public void setLinkClick(LinkClick linkClick) {
        this.linkClick = linkClick;
    }

    /**
     * 展示搜索view
     */
    @SuppressWarnings("deprecation")
	public void showSearchView() {
        // Clearing first lets repeated calls rebuild the panel from scratch instead of stacking
        // rows.
        if (scrollView != null) {
            scrollView.removeAllViews();
        }
        // No types hides the whole panel and leaves it empty.
        if (searchConditionTypes == null || searchConditionTypes.isEmpty()) {
            scrollView.setVisibility(ViewGroup.GONE);
            return;
        }else {
            scrollView.setVisibility(ViewGroup.VISIBLE);
        }
        
        // This single vertical child is what showViewPage and refreshSelectViews fetch with
        // getChildAt(0); its children must stay in the same order as searchConditionTypes so child
        // index equals type index.
        LinearLayout scrollViewLayout = new LinearLayout(context);
        scrollViewLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(scrollViewLayout);
        for (int i = 0; i < searchConditionTypes.size(); i++) {
            SearchConditionType searchConditionType = searchConditionTypes
                    .get(i);
            RelativeLayout type_layout = (RelativeLayout) inflater.inflate(
                    R.layout.common_search_single_type_layout, null);
            // The type itself is kept on its row view as a tag.
            type_layout.setTag(searchConditionType);
            ((TextView) type_layout.findViewById(R.id.title_name))
                    .setText(searchConditionType.name);

            ImageView imagev = (ImageView) type_layout.findViewById(R.id.icon);
            // The type icon is loaded cropped to a dp_20 square.
            ImageLoader.getInstance().loadCropImg(searchConditionType.icon,
                    imagev, 0,
                    0, ApplicationConfig.context,
                    dp_20, dp_20);

            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, 
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row after the first gets a dp_10 top gap.
            if (i != 0) {
                mLayoutParams.setMargins(0, dp_10, 0, 0);
            }
            scrollViewLayout.addView(type_layout, mLayoutParams);

            // Must run after the row is added, since showViewPage finds the row by its child
            // index; the selected-item strip is then built for the same index.
            showViewPage(i);
            refreshSelectViews(searchConditionTypes.get(i), i);
        }
    }

    /**
     * 核心代码,分页展示数据
     * 
     * @param index
     *            类型
     */
    private void showViewPage(int index) {
        // Relies on showSearchView having added the vertical container and this type's row at
        // position index.
        LinearLayout linearLayout = (LinearLayout) scrollView.getChildAt(0);
        RelativeLayout type_all_layout = (RelativeLayout) linearLayout
                .getChildAt(index);

        SearchConditionType searchConditionType = searchConditionTypes
                .get(index);
        if (type_all_layout == null || searchConditionType == null) {
            return;
        }

        //置灰点信息
        LinearLayout guide_layout = (LinearLayout) type_all_layout
                .findViewById(R.id.guide_layout);
        // 该标签数据总大小
        int columnSize = searchConditionType.column.size();
        // 页数
        int pageSize = 1;

        // Row count without paging is the ceiling of items over show_num; for example 7 items with
        // show_num 3 gives 2 plus 1 for the remainder, so 3 rows. show_num must be positive, since
        // zero makes these divisions throw ArithmeticException.
        int clounm = columnSize / searchConditionType.show_num;
        if (columnSize % searchConditionType.show_num != 0) {
            ++clounm;
        }
        // With paging the row count per page is fixed to page_row, whatever the item count.
        if (searchConditionType.is_page == 1) {// 有分页
            clounm = searchConditionType.page_row;
        }

        // Without paging everything goes on one page of columnSize items.
        int one_page_size = columnSize;
        if (searchConditionType.is_page == 1) {
            // Page count is the ceiling of items over items per page; 7 items with page_row 2 and
            // show_num 3 gives 6 per page and 7/6 = 1, plus 1 for the remainder, so 2 pages.
            pageSize = columnSize / (clounm * searchConditionType.show_num);
            if (columnSize
                    % (clounm * searchConditionType.show_num) != 0) {
                ++pageSize;
            }
            one_page_size = clounm * searchConditionType.show_num;
        }

        List<View> viewProductList = new ArrayList<View>(pageSize);
        ViewPager viewPage = (ViewPager) type_all_layout
                .findViewById(R.id.view_page);

        LayoutParams linearParams;
        // A type that fits in one row gets a single dp_40 height; otherwise the pager is sized for
        // clounm rows with dp_10 gaps between them, so 3 rows take 3*dp_40 + 2*dp_10.
        if (columnSize <= searchConditionType.show_num) {
            linearParams = new LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, dp_40);

        } else {
            linearParams = new LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    dp_40 * clounm + (clounm - 1) * dp_10);
        }
        viewPage.setLayoutParams(linearParams);

        // Each page takes the column slice from i*one_page_size up to the next boundary, clamped
        // at columnSize; in the 7-item example page 0 gets items 0 to 5 and page 1 gets item 6.
        for (int i = 0; i < pageSize; i++) {
            RelativeLayout relativeLayout = new RelativeLayout(context);

            int j = (i + 1) * one_page_size;
            if (j > columnSize)
                j = columnSize;

            fillView(relativeLayout, index, i,
                    searchConditionType.column.subList(i * one_page_size, j));
            viewProductList.add(relativeLayout);
        }

        // Storing the pages by type index is what lets itemCheckStyle, backItemCheck and chip
        // clicks restyle items after this method returns.
        scrollViewList.put(index, viewProductList);
        viewPage.setAdapter(new MyPageAdapter(viewProductList));

        // A single page needs no page dots.
        if (pageSize == 1) {
            guide_layout.setVisibility(ViewGroup.GONE);
        } else {
            guide_layout.setVisibility(ViewGroup.VISIBLE);
            // One dot per page with a dp_10 left margin; only the first starts enabled, and the
            // listener below moves the enabled flag to the current page.
            ImageView[] guide_icons = new ImageView[pageSize];
            for (int i = 0; i < pageSize; i++) {
                LayoutParams layoutParams = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(dp_10, 0, 0, 0);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new LayoutParams(dp_10, dp_10));
                guide_icons[i] = imageView;
                if (i == 0) {
                    guide_icons[i].setEnabled(true);
                } else {
                    guide_icons[i].setEnabled(false);
                }
                imageView
                        .setImageResource(R.drawable.page_pageindicator);
                guide_layout.addView(guide_icons[i], layoutParams);
            }
            viewPage.setOnPageChangeListener(
                    new MyOnPageChangeListener(guide_icons));
        }

    }

    /**
     * 给RelativeLayout填充控件
     * 
     * @param relativeLayout
     * @param typeIndex
     * @param pageIndex
     * @param mSearchConditions
     *            该页的数据
     */
    private void fillView(RelativeLayout relativeLayout, int typeIndex,
            int pageIndex, List<SearchCondition> mSearchConditions) {
        // Item positions are computed from the type's settings but only from this page's slice, so
        // indexes below are page-local.
        SearchConditionType searchConditionType = searchConditionTypes.get(typeIndex);
        if (relativeLayout == null || searchConditionType == null) {
            return;
        }
        relativeLayout.removeAllViews();
        // 该标签数据总大小
        int columnSize = mSearchConditions == null ? 0 : mSearchConditions.size();
        // Ceiling of slice size over show_num, replaced by page_row when paging is on; it only
        // feeds one_page_size.
        int rowSize = (columnSize % searchConditionType.show_num == 0) 
        		? (columnSize / searchConditionType.show_num) 
        				: (columnSize / searchConditionType.show_num + 1);
        
        if (searchConditionType.is_page == 1) {	// 有分页
            rowSize = searchConditionType.page_row;
        } 
        
        // Items per page, used to turn a page-local index into an index within the whole column.
        int one_page_size = (searchConditionType.is_page == 1) 
        		? (searchConditionType.show_num * rowSize) 
        				: columnSize;
        
        // Item width fills the screen minus dp_10 margins on both sides and dp_10 gaps between
        // columns; with a width of 1080, dp_10 of 30 and show_num 3 that is (1080 - 60 - 60) / 3 =
        // 320.
        int width = (screen_with - 2 * dp_10 - (searchConditionType.show_num - 1)
                * dp_10) / searchConditionType.show_num;

        for (int index = 0; index < columnSize; index++) {
            SearchCondition data = mSearchConditions.get(index);
            TextView mTextView = new TextView(context);
            mTextView.setMaxLines(1);
            mTextView.setTextSize(14);
            mTextView.setGravity(Gravity.CENTER);
			mTextView.setTextColor(default_color);
            mTextView.setBackgroundResource(R.drawable.six_check_text_def);
            mTextView.setText(data.name);
            // Tag layout: type index, absolute index in the type's column, index within this page,
            // and a selected flag of 0 or 1. With 6 items per page, the third item on page 1 gets
            // absolute index 1*6 + 2 = 8.
            mTextView.setTag(new int[] { typeIndex,
                    pageIndex * one_page_size + index, index, 0 });
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
                    dp_40);
            // Items are placed by margins inside the RelativeLayout; in the 320-wide example, page
            // index 4 with show_num 3 sits in column 1 and row 1, so its left margin is 350 and
            // its top margin is dp_40 + dp_10.
            if (index != 0) {
                layoutParams.setMargins(
                        (index % searchConditionType.show_num) * (width + dp_10),
                        index / searchConditionType.show_num
                        * (dp_40 + dp_10), 0, 0);
            }
            relativeLayout.addView(mTextView, layoutParams);
            
	        mTextView.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // The click reads the tag rather than closed-over values so it can also write
	                // the selected flag back into the same array.
	                int[] index = (int[]) v.getTag();
	                SearchConditionType mSearchConditionType = searchConditionTypes
	                        .get(index[0]);
	                //判断跳转标签  
	                SearchCondition mSearchCondition = mSearchConditionType.column.get(index[1]);
	                // Remembering the clicked type is what later directs refresh4Type and
	                // isSelectedName to this type.
	                CommonSearchView.this.typeIndex = index[0];
	                if (mSearchConditionType != null) {
	                    int select_num = mSearchConditionType.select_num;// 多选单选
	                    List<SearchCondition> selectSearchConditions = mSearchConditionType.selectSearchConditions;
	                    // A type's selection list is created lazily on its first click.
	                    if (selectSearchConditions == null) {
	                        mSearchConditionType.selectSearchConditions = new ArrayList<SearchCondition>();
	                        selectSearchConditions = mSearchConditionType.selectSearchConditions;
	                    }
	                    // An item with id "-1" acts as a link: it is never selected, and instead
	                    // the type's row is saved and the LinkClick listener is called with the
	                    // type key, its select_num and 0.
	                    if (mSearchCondition.id.equals("-1")) {
	                        if (linkClick != null) {
	                            row = mSearchConditionType.row;
	                            linkClick.onLinkClick(mSearchConditionType.key, select_num, 0);
	                        }
	                    } else {
	                        // Single-select: whether the item was already chosen is read before
	                        // the type's previous choices are removed from the shared list and
	                        // cleared, so a second tap toggles it off.
	                        if (select_num == 1) {// 单选
	                        	boolean isContain = selectSearchConditions.contains(mSearchCondition);
	                        	deleteAllselectSearchConditions(selectSearchConditions);
	                        	selectSearchConditions.clear();
	                        	boolean isContact = false;
	                        	if (!isContain) {
                                    // A new choice that isContact finds in conflict with the
                                    // shared selections shows a toast and is left unselected.
                                    if (CommonSearchView.this.mSearchConditions.size() > 0
                                            && isContact(CommonSearchView.this.mSearchConditions,mSearchCondition)) {
                                        Toast.makeText(context,R.string.clear_score_contact,Toast.LENGTH_SHORT).show();

	                        			isContact = true;
	                        			//删除外面的scrollview清除数据
										deleteselectSearchConditions(mSearchCondition);
										index[3] = 0;
									}else {
	                                    selectSearchConditions.add(mSearchCondition);
										index[3] = 1;
										addselectSearchConditions(mSearchCondition);
									}
								}else {
									index[3] = 0;
									deleteselectSearchConditions(mSearchCondition);
								}

                                // A conflict repaints only the clicked item, as unselected;
                                // otherwise every item of the type is reset and the clicked one
                                // gets the flag's style.
                                if (isContact) {
                                    itemCheckStyle(typeIndex, pageIndex, index[2],false, index[3] == 0 ? false : true);
                                }else {
                                    itemCheckStyle(typeIndex, pageIndex, index[2],true, index[3] == 0 ? false : true);
                                }

	                        } else {
	                            // Multi-select toggles the item in the type's list and leaves the
	                            // shared list untouched.
	                            if (selectSearchConditions
	                                    .contains(mSearchCondition)) {
	                                index[3] = 0;
	                                selectSearchConditions
	                                        .remove(mSearchCondition);
	                            } else {// 新增加
	                                // At the select_num limit a toast is shown and nothing is
	                                // added, so the flag keeps its earlier value.
	                                if (selectSearchConditions.size() >= select_num) {
	                                    Toast.makeText(
	                                            context,
	                                            String.format(
	                                                    context.getString(R.string.select_max_more_label),
	                                                    String.valueOf(select_num)),
	                                            Toast.LENGTH_SHORT).show();
	                                } else {
	                                    index[3] = 1;
	                                    selectSearchConditions
	                                            .add(mSearchCondition);
	                                }
	                            }
	                            
	                            itemCheckStyle(typeIndex, pageIndex, index[2],
	                                    false, index[3] == 0 ? false : true);
	                        }
	                        
	                        // Items with a non-empty include list make the ResetShowData listener
	                        // receive the item's absolute index.
	                        if (mSearchCondition.include != null && mSearchCondition.include.size() > 0) {
	                        	if (null != resetShowData) {
	                        		resetShowData.reSet(index[1]);
								}
							}
	                        
	                        
	                        // The strip of chosen items is rebuilt here only for types that span
	                        // more than one page.
	                        if (scrollViewList != null
	                                && scrollViewList.get(typeIndex) != null
	                                && scrollViewList.get(typeIndex).size() > 1) {
	                            refreshSelectViews(mSearchConditionType, typeIndex);
	                        }

	                        // Every non-link click ends by recomputing params for this type and
	                        // notifying the ChoiceConditionListener.
	                        handlerRequestParams(mSearchConditionType);
	                    }
	                }
	            }
	        });
        }
    }
    
    /**
     * Returns true when any entry in lastData holds the first hard-coded name and currentData
     * holds either of the two names containing 100, or the other way round; any other pair, or an
     * empty list, returns false.
     */
    private boolean isContact(List<SearchCondition> lastData,SearchCondition currentData){
        if (lastData.size() > 0){
            for (int i = 0; i < lastData.size(); i++) {
                SearchCondition mSearchCondition1 = lastData.get(i);
                if (mSearchCondition1.name.equals("一键清码")){
                    if (currentData.name.equals("100以下") ||currentData.name.equals("100") ){
                        return true;
                    }
                }else if (mSearchCondition1.name.equals("100以下")  || mSearchCondition1.name.equals("100" )){
                    if (currentData.name.equals("一键清码")){
                        return true;
                    }
                }

            }

        }
        return false;

    }

    /**
     * 删除当前多选的数据
     * @param list 传入的是一个scrollView的数据
     */
    private void deleteAllselectSearchConditions(List<SearchCondition> list){
		// Each entry of the given type selection is dropped from the shared list; entries not
		// present are skipped.
		for (int i = 0; i < list.size(); i++) {
			if (mSearchConditions.contains(list.get(i))) {
				mSearchConditions.remove(list.get(i));
			}
		}
	}

    /**
     * 删除当前已选择的单个数据
     * @param currentSelection 单个对象
     */
	private void deleteselectSearchConditions(SearchCondition currentSelection){
		// Removes only the first equal entry from the shared list; absent entries are ignored.
		if (mSearchConditions.contains(currentSelection)) {
			mSearchConditions.remove(currentSelection);
		}
	}

	/**
	 * Returns the live shared list, so callers' changes affect later conflict checks.
	 */
	public List<SearchCondition> getmSearchConditions() {
		return mSearchConditions;
	}

	/**
	 * Replaces the shared list; later clicks read and change the list passed in.
	 */
	public void setmSearchConditions(List<SearchCondition> mSearchConditions) {
		this.mSearchConditions = mSearchConditions;
	}

	/**
     * 添加已选择的单个数据
     * @param currentSelection 单个对象
     */
	private void addselectSearchConditions(SearchCondition currentSelection){
		// The contains check keeps the shared list free of duplicates.
		if (!mSearchConditions.contains(currentSelection)) {
			mSearchConditions.add(currentSelection);
		}
		
	}

	/**
	 * Compares by name against the selections of the type in typeIndex, not necessarily the type
	 * whose pages are being styled; null text or no selections gives false.
	 */
	private boolean isSelectedName(CharSequence text) {
		List<SearchCondition> selected = searchConditionTypes.get(typeIndex).selectSearchConditions;
		if (selected != null && text != null) {
			for (SearchCondition condition : selected) {
				if (condition != null && condition.name != null && condition.name.equals(text.toString())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 根据返回的lable还原scrollview的背景
	 */
	private void backItemCheck(String backLable){
		// Pages are looked up with row as the type index, so this needs a prior link click to have
		// set row.
		List<View> list = scrollViewList.get(row);
		if (null == list) {
			return ;
		}
		int listSize = list.size();
		for (int i = 0; i < listSize; i++) {
			RelativeLayout layout = (RelativeLayout) list.get(i);
			if (layout != null) {
				int checkLayoutSize = layout.getChildCount();
				for (int j = 0; j < checkLayoutSize; j++) {
					TextView textView = (TextView) layout.getChildAt(j);
					if (textView != null) {
						// Matched by displayed text. The match is highlighted and its child index
						// kept in selectIndex, while items matching no selected condition on every
						// page of that type are reset.
						if (textView.getText().equals(backLable)) {
							selectIndex = j;
							textView.setBackgroundResource(R.drawable.six_check_text_pres);
						}else if (!isSelectedName(textView.getText())) {
							textView.setBackgroundResource(R.drawable.six_check_text_def);
						}
					}
				}
			}
			
		}
	}
	
    /**
     * item文本背景样式
     *
     * @param typeIndex
     *            搜索条件数据结构对应的index
     * @param pageIndex
     *            具体标签第几页
     * @param clearSign
     *            是否清除其他文本样式 true 清空 false 不清空
     * @param mSign
     *            该item的背景样式 true 变绿 false 恢复灰色
     */
    private void itemCheckStyle(int typeIndex, int pageIndex, int index,
            boolean clearSign, boolean mSign) {
        // Index is the child position on the page, the third tag element written by fillView.
        if (scrollViewList == null) {
            return;
        }

        // 某一类多选文本
        List<View> list = scrollViewList.get(typeIndex);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                RelativeLayout relativeLayout = (RelativeLayout) list.get(i);
                if (relativeLayout != null) {
                    if (pageIndex == i) {
                        int relative = relativeLayout.getChildCount();
                        for (int j = 0; j < relative; j++) {
                            TextView textView = (TextView) relativeLayout
                                    .getChildAt(j);
                            // With clearSign only one item on the page can end up highlighted;
                            // without it, only the target item changes.
                            if (clearSign) {
                                if (index == j) {
                                    if (mSign) {
                                        textView.setBackgroundResource(R.drawable.six_check_text_pres);
                                    } else {
                                        textView.setBackgroundResource(R.drawable.six_check_text_def);
                                    }
                                } else {
                                    textView
                                            .setBackgroundResource(R.drawable.six_check_text_def);
                                }
                            } else {
                                if (index == j) {
                                    if (mSign) {
                                        textView.setBackgroundResource(R.drawable.six_check_text_pres);
                                    } else {
                                        textView.setBackgroundResource(R.drawable.six_check_text_def);
                                    }
                                }
                            }
                        }
                    } else {
                        int relative = relativeLayout.getChildCount();
                        for (int j = 0; j < relative; j++) {
                            TextView textView = (TextView) relativeLayout
                                    .getChildAt(j);
                            if (clearSign) {
                                textView.setBackgroundResource(R.drawable.six_check_text_def);
                                textView.setTextColor(default_color);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 获取筛选过滤条件
     * 
     * @param mSearchConditionTypes
     * @return
     */
    public String getSearchFilterStr(
            List<SearchConditionType> mSearchConditionTypes) {
        // Null or empty input yields an empty string.
        if (mSearchConditionTypes == null || mSearchConditionTypes.size() <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (SearchConditionType mSearchConditionType : mSearchConditionTypes) {
            // A type with no params entry has no selection and is skipped.
            if (!params.containsKey(mSearchConditionType.key)) {
                continue;// 跳过未选中的类型
            }
            if (mSearchConditionType.selectSearchConditions != null
                    && mSearchConditionType.selectSearchConditions.size() > 0) {
                for (SearchCondition mSearchCondition : mSearchConditionType.selectSearchConditions) {
                    // Names are emitted only for selected conditions whose id appears in the
                    // type's params value; with a value of "3,5" and selected ids 3, 5 and 7 named
                    // A, B and C, the type adds "A,B,".
                    String[] category_item_ids = params.get(
                            mSearchConditionType.key).split("\\,");
                    for (int i = 0; i < category_item_ids.length; i++) {
                        if (mSearchCondition.id
                                .equals(category_item_ids[i])) {
                            sb.append(mSearchCondition.name);
                            sb.append(",");
                        }
                    }
                }
            }
        }
        // Drops the final trailing comma before trimming.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString().trim();
    }

    /* 处理上传参数 */
    private void handlerRequestParams(
            SearchConditionType mSearchConditionType) {
        // Params are rebuilt from the type's current selection each time, so they cannot drift
        // from it.
        if (mSearchConditionType == null) {
            return;
        }

        List<SearchCondition> selectSearchConditions = mSearchConditionType.selectSearchConditions;
        if (selectSearchConditions == null || selectSearchConditions.isEmpty()) {
            // An empty selection removes the type's key, which also makes getSearchFilterStr skip
            // it.
            params.remove(mSearchConditionType.key);
        } else {
            // Ids are joined in selection order with commas; ids 3 then 5 give "3,5", and deleting
            // the last character removes the trailing comma.
            StringBuffer stringBuffer = new StringBuffer();
            for (SearchCondition mSearchCondition : selectSearchConditions) {
                stringBuffer.append(mSearchCondition.id);
                stringBuffer.append(",");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            params.put(mSearchConditionType.key, stringBuffer.toString());

        }
        // The listener receives the same map instance that getParams returns, not a copy.
        if (choiceConditionListener != null) {
            choiceConditionListener.onChoice(params);
        }
    }
    
    /**
     * 回传数据所有标签所有lable回显
     */
    public void refresh4Type(List<SearchCondition> list){
    	// A null or empty list changes nothing.
    	if (null == list || list.isEmpty() ) {
			return;
		}
    	// Acts on typeIndex, the type of the last clicked item, so it is meant to follow a link
    	// click on that type.
    	SearchConditionType mSearchConditionType = searchConditionTypes.get(typeIndex);
    	if (mSearchConditionType == null) {
			return;
		}
    	
    	List<SearchCondition> selectSearchConditions = mSearchConditionType.selectSearchConditions;

 		// Any earlier selection of that type is replaced, not merged.
 		if (selectSearchConditions == null) {
			mSearchConditionType.selectSearchConditions = new ArrayList<SearchCondition>();
			selectSearchConditions = mSearchConditionType.selectSearchConditions;
		}else {
			selectSearchConditions.clear();
		}
    	
    	
    	// Single-select keeps only the first returned condition.
    	if (mSearchConditionType.select_num == 1) {// 单选
    		selectSearchConditions.add(list.get(0));
    	} else {
			int select_num = mSearchConditionType.select_num;
			// Multi-select keeps at most select_num items; with select_num 2 and three returned
			// conditions only the first two are kept, while a negative select_num keeps all.
			if (select_num >= 0 && list.size() > select_num) {
				list = list.subList(0, select_num);
			}
			selectSearchConditions.addAll(list);
		}
    	
    	//设置回显
    	handlerRequestParams(mSearchConditionType);
    
    	// Each call repaints every page of the row's type by name, resetting items that match no
    	// selected condition.
    	for (int i = 0; i < list.size(); i++) {
    		backItemCheck(list.get(i).name);
		}
    	// Rebuilds the strip of chosen items for the same type; the shared cross-type list is not
    	// updated here.
    	refreshSelectViews(mSearchConditionType, typeIndex);
    }

    /**
     * 刷新已经选择的view
     */
    private void refreshSelectViews(SearchConditionType mSearchConditionType,final int... args) {
        if (mSearchConditionType == null) {
            return;
        }
        // The row is taken from the first argument when given, otherwise from typeIndex.
        LinearLayout ll = (LinearLayout) scrollView.getChildAt(0);
        RelativeLayout touchView;
        if (args != null && args.length > 0) {
            touchView = (RelativeLayout) ll.getChildAt(args[0]);
        }else {
            touchView = (RelativeLayout) ll.getChildAt(typeIndex);
        }
        final LinearLayout other_layout = (LinearLayout) touchView.findViewById(R.id.other_layout);
        // The strip is cleared and rebuilt with one chip per selected condition.
        other_layout.removeAllViews();
        
        List<SearchCondition> selectConditions = mSearchConditionType.selectSearchConditions;
        if (selectConditions != null && !selectConditions.isEmpty()) {
            for (int i = 0; i < selectConditions.size(); i++) {
                SearchCondition item = selectConditions.get(i);
                
                TextView mTextView = new TextView(context);
                mTextView.setSingleLine();
                mTextView.setTextSize(14);
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setBackgroundResource(R.drawable.six_check_text_pres);
                mTextView.setTextColor(default_color);
                
                mTextView.setText(item.name);
                mTextView.setTag(item);
                // Chip width uses the same formula as the grid items, so chips line up with grid
                // columns.
                int width = (screen_with - 2 * dp_10
                        - (mSearchConditionType.show_num - 1)
                        * dp_10)
                        / mSearchConditionType.show_num;
                LayoutParams param = new LayoutParams(
                        width, dp_40);
                // Chips after the first get a dp_10 left gap in the horizontal strip.
                if (i != 0) {
                    param.setMargins(dp_10, 0, 0, 0);
                }
                mTextView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        SearchCondition searchCondition = (SearchCondition) v.getTag();
                        // Only when a row index was passed are grid items with the same name reset
                        // to the default background across all pages of that type.
                        if (args != null && args.length > 0) {
                            if (scrollViewList != null) {
                            
                                List<View> rowList = scrollViewList.get(args[0]);
                                for (int i = 0; i < rowList.size(); i++) {
                                    RelativeLayout items = (RelativeLayout)rowList.get(i);
                                    
                                    int childCount= items.getChildCount();
                                    for (int j = 0; j < childCount; j++) {
                                        TextView textView = (TextView)items.getChildAt(j);
                                        if (searchCondition != null
                                                && searchCondition.name.equals(textView.getText())) {
                                             textView.setBackgroundResource(R.drawable.six_check_text_def);
                                         }
                                    }
                                }

                            }
                        }
                        // Deselecting from a chip removes the condition from both the type's list
                        // and the shared list.
                        if (searchCondition != null) {
                            mSearchConditionType.selectSearchConditions.remove(searchCondition);
                            deleteselectSearchConditions(searchCondition);
                        }
                        
                        // The chip is removed directly instead of rebuilding the strip, then
                        // params are recomputed and the listener notified.
                        other_layout.removeView(v);
                        handlerRequestParams(mSearchConditionType);
                    }
                });
                
                
                other_layout.addView(mTextView, param);
            }
        }
        
    }

    /**
     * 获取网络上传的data
     * 
     * @return the params
     */
    public Map<String, String> getParams() {
        // The live map of type key to comma-joined selected ids; entries exist only for types with
        // a current selection.
        return params;
    }

    /**
     * 分页适配器
     */
    public class MyPageAdapter extends PagerAdapter {

        /**
         * Holds prebuilt page views; the adapter never creates views, it only adds and removes
         * these.
         */
        private List<View> views;

        public MyPageAdapter(List<View> views) {
            this.views = views;
            // A null list becomes an empty one, so getCount returns 0 instead of throwing.
            if (views == null) {
                this.views = new ArrayList<View>();
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are identified by the view itself, since instantiateItem returns the view as
            // its key.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Removes the view at this position from the pager, keeping it in the list so it can be
         * added again later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        /**
         * Adds the stored page to the pager and returns it as the key that isViewFromObject
         * matches.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        /**
         * Nothing is saved, so page state is not restored by the pager.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    /**
     * 更改指示灯
     */
    public class MyOnPageChangeListener implements
            ViewPager.OnPageChangeListener {

        /**
         * One dot per page, in page order.
         */
        ImageView[] guide_icons;

        public MyOnPageChangeListener(ImageView[] params) {
            super();
            this.guide_icons = params;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // Positions outside the dot array are ignored.
            if (index < 0 || index > guide_icons.length - 1) {
                return;
            }
            // Exactly one dot, the selected page's, is left enabled.
            for (int i = 0; i < guide_icons.length; i++) {
                if (index == i) {
                    guide_icons[i].setEnabled(true);
                } else {
                    guide_icons[i].setEnabled(false);
                }
            }
        }

    }

    /**
     * Called when a link item with id "-1" is clicked; the only call here passes 0 as type.
     */
    public interface LinkClick {
        /**
         * 结果返回原activity中，继续执行搜索
         * 
         * @param key 请求参数key
		 * @param selectNum 可选数量
		 * @param type 类型
		 */
        void onLinkClick(String key, int selectNum, int type);
    }
    
    /**
     * Receives the absolute column index of a clicked item that has include entries.
     */
    public interface ResetShowData{
    	/**
		 * @param column 当前的条件下标
		 */
    	void reSet(int column);
    }
    
    /**
     * Static and independent of any instance: a comma-separated string becomes read-only chips in
     * a fixed three-column grid on the given layout.
     */
    public static void showSearchConditionResult(Context context, RelativeLayout layout, String result) {
        // Empty input returns before the layout is cleared, so the old chips stay.
        if (StringUtils.isEmpty(result)) {
            return;
        }
        layout.removeAllViews();
        String results[] = result.split("\\,");
        int screen_with = WindowUtils.getScreenWidthAndHeight()[0];

        int dp_10 = (int) context.getResources().getDimension(R.dimen.dp_10);
        int dp_40 = (int) context.getResources().getDimension(R.dimen.dp_40);
        int green_color = context.getResources().getColor(R.color.six_green_normal);

        // Same width formula as the grid with three columns.
        int width = (screen_with - 2 * dp_10 - (3 - 1) * dp_10) / 3;
        for (int i = 0; i < results.length; i++) {
            TextView mTextView = new TextView(context);
            mTextView.setMaxLines(1);
            mTextView.setTextSize(14);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextColor(green_color);
            mTextView.setBackgroundResource(R.drawable.six_check_text_pres);
            mTextView.setText(results[i]);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, dp_40);
            // The fourth value, at index 3, lands in column 0 of row 1, with a top margin of dp_40
            // + dp_10.
            if (i != 0) {
                layoutParams.setMargins(
                        (i % 3) * (width + dp_10),
                        i / 3 * (dp_40 + dp_10), 0, 0);
            }
            layout.addView(mTextView, layoutParams);
        }
    }

    /** * 显示搜索条件（同 showSearchConditionResult） */
    public static void showFilter(Context context, RelativeLayout layout, String result) {
        // Alias of showSearchConditionResult.
        showSearchConditionResult(context, layout, result);
    }

    /**
     * Also an alias; it draws the chips and does not store the string.
     */
    public static void setFilter(Context context, RelativeLayout layout, String result) {
        showSearchConditionResult(context, layout, result);
    }

    /**
     * Another alias with the same behavior.
     */
    public static void showFilterLabels(Context context, RelativeLayout layout, String result) {
        showSearchConditionResult(context, layout, result);
    }

    /**
     * Same behavior again under another name.
     */
    public static void showSearchFilter(Context context, RelativeLayout layout, String result) {
        showSearchConditionResult(context, layout, result);
    }

    /** * 选中的条件变化，参数为 key 到所选 id（逗号分隔）的表 */
    public interface ChoiceConditionListener {
        /**
         * The map passed in is the live params map.
         */
        void onChoice(Map<String, String> choiceConditions);
    }

    /**
     * The listener is notified after each params recomputation.
     */
    public void setChoiceConditionListener(ChoiceConditionListener listener) {
        this.choiceConditionListener = listener;
    }

    /**
     * Alias of setLinkClick.
     */
    public void setOnConditionClickListener(LinkClick linkClick) {
        setLinkClick(linkClick);
    }

    /**
     * Alias of setSearchConditionTypes; showSearchView must run afterwards for the new types to
     * appear.
     */
    public void setConditions(List<SearchConditionType> searchConditionTypes) {
        setSearchConditionTypes(searchConditionTypes);
    }

    /** * 重新显示条件（同 showSearchView） */
    public void refreshView() {
        // Rebuilds the whole panel.
        showSearchView();
    }

    /**
     * Same as refreshView.
     */
    public void showConditions() {
        showSearchView();
    }

    /** * 选中的条件（同 getParams） */
    public Map<String, String> getSelectedParams() {
        // Returns the live params map.
        return getParams();
    }

    /**
     * Same live map.
     */
    public Map<String, String> getChoiceConditions() {
        return getParams();
    }

    /** * 选中条件的名称（同 getSearchFilterStr） */
    public String getSelectedText(List<SearchConditionType> types) {
        // Alias of getSearchFilterStr.
        return getSearchFilterStr(types);
    }

    /**
     * Same as getSelectedText.
     */
    public String getFilterText(List<SearchConditionType> types) {
        return getSearchFilterStr(types);
    }

    /** * 回填选中的条件（同 refresh4Type） */
    public void setBrandConditions(List<SearchCondition> list) {
        // Alias of refresh4Type, so it also acts on the last clicked type.
        refresh4Type(list);
    }
}
