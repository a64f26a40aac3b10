/*
 * Shared base for search pages: it builds the common search layout, wires the text field's change
 * and keyboard-search events, and, when given a condition logic, fetches the selectable conditions
 * and renders them through CommonSearchView. A page calls one of the initSearch overloads first,
 * because the other members read binding, searchInput or commonSearchView, which that setup
 * creates. A keyword search fans out to four empty hooks and a condition search to six, so a page
 * overrides whichever names it uses. The logic reports loaded conditions with message code 1,
 * which re-renders the view and toggles the confirm button, and onDestroy detaches and releases
 * the logic.
 */
package com.renvenix.golo3.search;

import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.SearchConditionBaseLogic;
import com.renvenix.golo3.business.search.SearchConditionLogic;
import com.renvenix.golo3.databinding.CommonSearchLayoutBinding;
import com.renvenix.golo3.interfaces.search.model.SearchCondition;
import com.renvenix.golo3.interfaces.search.model.SearchConditionType;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 搜索公用Activity ,该类设置搜索框,并放入布局中 , 还判断搜索条件是高级搜索还是一般搜索 , 根据条件调用相关搜索逻辑处理。
 * 
 */
public class SearchBaseActivity extends BaseActivity implements
		PropertyListener, AdapterView.OnItemClickListener {

	/**
	 * Set only by the three-argument initSearchView and stays null when only the keyword setup
	 * ran.
	 */
	protected SearchConditionBaseLogic searchConditionBaseLogic;
	/**
	 * Created only in the three-argument initSearchView when the logic is non-null; both the
	 * advance-search click and the code-1 message use it.
	 */
	public CommonSearchView commonSearchView;
	/**
	 * Set by initSearchView(int, int); every view reference in this class comes from it, so that
	 * setup must run before anything else.
	 */
	protected CommonSearchLayoutBinding binding;
	/** The search input, the condition area and the list for local results. */
	protected EditText searchInput;
	protected View filterView;
	/**
	 * Starts hidden and gets this activity as its item-click listener, whose onItemClick is empty
	 * here.
	 */
	protected ListView resultListView;
	/** The condition logic, when it is a SearchConditionLogic. */
	protected SearchConditionLogic searchLogic;
	
	/**
	 * 初始化基本搜索框布局布局
	 * 
	 * @param title 标题
	 * @param hintId Hint文字
	 */
	protected void initSearchView(int title, int hintId) {
		// Inflates the shared layout as the content view and keeps its binding; baseSearchInput,
		// cannel, scrollview and advanceSearch all come from it.
		binding = DataBindingUtil.setContentView(this, R.layout.common_search_layout);
		binding.baseSearchInput.setHint(hintId);
		// The cancel button goes to onClick, which finishes the activity.
		binding.cannel.setOnClickListener(this);
		initSearchInput();
	}

	/**
	 * The input, the filter area and the local result list that the search pages use: the layout's
	 * pull-to-refresh list, whose one header row the pages' onItemClick counts (position - 1).
	 */
	private void initSearchInput() {
		searchInput = binding.baseSearchInput;
		filterView = binding.scrollview;
		// Looked up by id on the content view set just above, so it has to follow setContentView.
		resultListView = (ListView) findViewById(R.id.friends_kj_listview);
		resultListView.setVisibility(View.GONE);
		resultListView.setOnItemClickListener(this);
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Forwards every text change to the hook, which does nothing unless a page
				// overrides it.
				onSearchTextChanged(s, start, before, count);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The keyboard's search (or enter) key starts the keyword search.
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the IME search or done action, or a hardware Enter key-down; event can
				// be null for IME actions, hence the null check before reading it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
					String name = searchInput.getText().toString().trim();
					// Blank or whitespace-only input starts no search, but the action is still
					// reported as handled.
					if (!StringUtils.isEmpty(name)) {
						searchNameAction(name);
					}
					return true;
				}
				// Other actions fall through to the default editor handling.
				return false;
			}
		});
	}

	/**
	 * Keyword-only setup: no condition logic is attached.
	 */
	protected void initSearch(int title, int hintId) {
		initSearchView(title, hintId);
	}

	protected void initSearch(int title, int hintId, SearchConditionBaseLogic logic) {
		initSearchView(title, hintId, logic);
	}

	/**
	 * Same as the three-argument initSearch; both go to the logic-aware initSearchView.
	 */
	protected void initSearchWithLabels(int title, int hintId, SearchConditionBaseLogic logic) {
		initSearchView(title, hintId, logic);
	}

	/** Hook: the search text changed (e.g. to search local contacts as the user types). */
	protected void onSearchTextChanged(CharSequence s, int start, int before, int count) {
	}

	/** Hook: before the conditions are loaded, e.g. to set the logic's category. */
	protected void initSearchParams() {
	}

	/** Hook: asks the logic for the conditions with the page's own parameters. */
	protected void fetchConditions() {
	}

	/* Keyword search hooks, under the names the pages use; all get the keyword. */
	protected void onKeywordSearch(String key) {
	}

	/**
	 * searchNameAction calls this second, after onKeywordSearch, with the same trimmed keyword.
	 */
	protected void onSearch(String key) {
	}

	protected void startSearchResult(String key) {
	}

	protected void searchByKeyword(String key) {
	}

	/* Condition search hooks, under the names the pages use; all get (selected text, conditions json). */
	protected void onSearchSubmit(String filter, String json) {
	}

	/**
	 * advancedSearchAction calls this second of its six hooks, with the same filter text and JSON
	 * as the others.
	 */
	protected void onLabelSearch(String filter, String json) {
	}

	protected void startSearchResultWithLabel(String filter, String json) {
	}

	protected void searchByFilter(String filter, String json) {
	}

	protected void onFilterSearch(String filter, String json) {
	}

	protected void searchByLabel(String filter, String json) {
	}
	
	/** 初始化高级搜索需要的数据*/
	protected void initSearchView(int title, int hintId,
			SearchConditionBaseLogic searchConditionBaseLogic) {
		// Builds the base layout first so that binding exists before the condition area is shown.
		initSearchView(title, hintId);
		binding.scrollview.setVisibility(View.VISIBLE);
		binding.advanceSearch.setVisibility(View.VISIBLE);
		binding.advanceSearch.setOnClickListener(this);

		this.searchConditionBaseLogic = searchConditionBaseLogic;
		// searchLogic stays null for a logic of any other subclass.
		if (searchConditionBaseLogic instanceof SearchConditionLogic) {
			this.searchLogic = (SearchConditionLogic) searchConditionBaseLogic;
		}
		if (this.searchConditionBaseLogic != null) {
			// Registers for message code 1, which onMessageReceive treats as conditions loaded.
			this.searchConditionBaseLogic.addListener(this, 1);
			// Order matters: the page sets its parameters first, may then fetch with its own, and
			// the default request goes out after that.
			initSearchParams();
			fetchConditions();
			loadSearchData();
			// Built from the conditions the logic holds at this moment; the code-1 message
			// refreshes it when the request completes.
			commonSearchView = new CommonSearchView(this, binding.scrollview,
					searchConditionBaseLogic.getSearchConditionLable());
			commonSearchView.showSearchView();
			commonSearchView.setLinkClick(new CommonSearchView.LinkClick() {
				@Override
				public void onLinkClick(String url, int typeid, int itemId) {
					commonSearchViewOnLink(url, typeid, itemId);
				}
			});
			// Hides the confirm button while the current list is null or empty.
			isShowConfirmLayout(searchConditionBaseLogic
					.getSearchConditionLable());
		} else {
			// Reached when the logic is null: the condition area and button stay visible, but
			// nothing is loaded.
			Toast.makeText(
					this,
					"this object searchConditionBaseLogic is not instanceof SearchConditionBaseLogic sub class",
					Toast.LENGTH_SHORT).show();
		}

	}
	
	/** 初始化搜索所需信息 */
	protected void loadSearchData() {
		Map<String, String> param = new HashMap<String, String>();
		// Sends the logic's stored condition version and a fixed language of "zh"; the answer
		// comes back through onMessageReceive with code 1.
		param.put("version", "" + searchConditionBaseLogic.getSearchConditionVer());
		param.put("lan", "zh");
		searchConditionBaseLogic.getSearchConditions(param);
	}
	
	@Override
	public void onClick(View v) {
		// BaseActivity's click handling runs first for every view.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cannel:
			finishActivity();
			break;
		case R.id.advance_search:
			String name = binding.baseSearchInput.getText().toString().trim();
			Map<String, String> map = commonSearchView.getParams();
			// A search needs either a keyword or at least one selected condition; the toast fills
			// in 1 as the minimum count.
			if (StringUtils.isEmpty(name) && (map == null || map.isEmpty())) {
				Toast.makeText(this, String.format(getString(R.string.select_condition_min_count), "1"), Toast.LENGTH_SHORT).show();
			} else {
				String s = binding.baseSearchInput.getText().toString().trim();
				if (!StringUtils.isEmpty(s)) {
					// Adds the keyword under advanceKey, so the JSON below carries both the
					// conditions and the keyword.
					map.put("advanceKey", s);
				}
				// The JSON is built after advanceKey is added; e.g. conditions {a=1} with keyword
				// "x" give {"a":"1","advanceKey":"x"}, though the key order may differ.
				advancedSearchAction(name,
						commonSearchView.getSearchFilterStr(searchConditionBaseLogic.getSearchConditionLable()),
						new JSONObject(map).toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessageReceive(Object who, int what, Object... objects) {
		// Only messages from the condition logic with code 1 are handled; other senders and codes
		// are ignored.
		if (who instanceof SearchConditionBaseLogic) {
			if (what == 1) {
				commonSearchView
						.setSearchConditionTypes(searchConditionBaseLogic
								.getSearchConditionLable());
				commonSearchView.showSearchView();
				isShowConfirmLayout(searchConditionBaseLogic
						.getSearchConditionLable());
			}
		}

	}

	/** 设置其他关联搜索条件 */
	protected void setOtherLinkSearchCondition(SearchCondition searchCondition) {
		// Wraps the single condition in a list so the view refreshes just that type.
		List<SearchCondition> list = new ArrayList<SearchCondition>();
		list.add(searchCondition);
		commonSearchView.refresh4Type(list);
	}

	protected void commonSearchViewOnLink(String url, int typeid, int itemId) {
	}

	/** 普通搜索事件 */
	protected void searchNameAction(String name) {
		// All four keyword hooks run in this order with the same name, so a page that overrides
		// more than one gets each of them called.
		onKeywordSearch(name);
		onSearch(name);
		startSearchResult(name);
		searchByKeyword(name);
	}

	/** 高级搜索事件 */
	protected void advancedSearchAction(String name, String str) {
	}
	
	/** 高级搜索事件 */
	protected void advancedSearchAction(String name, String str, String params) {
		// All six condition hooks run in this order with the same filter text and JSON.
		onSearchSubmit(str, params);
		onLabelSearch(str, params);
		startSearchResultWithLabel(str, params);
		searchByFilter(str, params);
		onFilterSearch(str, params);
		searchByLabel(str, params);
	}

	/** 选择条件后确认按钮设置是否需要显示 */
	private void isShowConfirmLayout(List<SearchConditionType> searchConditionTypes) {
		// A null or empty list hides the advance button; any condition shows it.
		if (null == searchConditionTypes || searchConditionTypes.isEmpty()) {
			binding.advanceSearch.setVisibility(View.GONE);
		} else {
			binding.advanceSearch.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a logic attached by the three-argument setup is detached and released.
		if (null != searchConditionBaseLogic) {
			searchConditionBaseLogic.removeListener(this);
			searchConditionBaseLogic.onDestory();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
