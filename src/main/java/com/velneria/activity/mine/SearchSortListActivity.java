/*
 * Base screen for searchable, letter-indexed lists. Subclasses call initSortView to inflate the
 * layout and wire the search bar, side letter bar and list, then call setAdapter. They override
 * filterData and onListItemClick, which do nothing here. Every change to the search text calls
 * filterData with the whole text, and touching a letter scrolls the list to the adapter's first
 * position for that letter.
 */
package com.velneria.activity.mine;

import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ActivityAreaSortListBinding;
import com.renvenix.golo3.setting.adapter.SortAdapter;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.view.SideBar;

/**
 * 搜索排序列表基类
 * 
 */
public class SearchSortListActivity extends BaseActivity {

	/**
	 * Created in initSortView; setAdapter dereferences it, so initSortView must run first.
	 */
	private ActivityAreaSortListBinding binding;
	
	/** 适配器 */
	protected SortAdapter adapter;
	
	protected void initSortView(int left, int center, int searchBarHint, int... right) {
		binding = DataBindingUtil.inflate(inflater, R.layout.activity_area_sort_list, null, false);
		initView(left, center, binding.getRoot(), right);
		//搜索框提示
		binding.searchBar.setHint(searchBarHint);
		// The side bar is given the overlay text view from the same layout.
		binding.sidebar.setTextView(binding.selectCityDialog);
		//列表item点击事件
		binding.regionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(parent, view, position, id);
			}
		});
		//侧边拦点击事件
		binding.sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				if(adapter != null && s != null) {
					// Only the first character of the touched letter is used. Nothing happens
					// until an adapter is set, and a result of -1 leaves the list where it is.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						binding.regionList.setSelection(position);
					}
				}
			}
		});
		binding.sidebar.setVisibility(View.VISIBLE);
		// 当搜索框文字变化时触发
		binding.searchBar.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			// Filtering happens after the edit is applied, so filterData sees the final text,
			// including the empty string when the box is cleared.
			@Override
			public void afterTextChanged(Editable s) {
				// 根据input的内容过滤数据集
				filterData(s.toString());
			}
		});
	}
	
	/**
	 * 设置适配器
	 * @param adapter
	 */
	protected void setAdapter(SortAdapter adapter) {
		// Stored so the side bar listener can look up section positions.
		this.adapter = adapter;
		binding.regionList.setAdapter(adapter);
	}
	
	/**
	 * 过滤数据
	 * @param input string
	 */
	protected void filterData(String input) {
	}
	
	/**
	 * item点击监听
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
