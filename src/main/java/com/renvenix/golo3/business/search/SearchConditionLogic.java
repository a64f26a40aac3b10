package com.renvenix.golo3.business.search;

import com.renvenix.golo3.interfaces.search.model.SearchConditionType;
import com.renvenix.golo3.interfaces.search.model.SearchItem;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The conditions of an advanced search (labels to pick from), fetched from the server under the
 * search's action, kept in the preferences with their version, and fired as 1 (LOAD_DATA) when
 * a request ends. Each kind of search is a subclass that names its action.
 */
public class SearchConditionLogic extends SearchConditionBaseLogic {

	public SearchConditionLogic() {
		this("search.get_search_label");
	}

	protected SearchConditionLogic(String action) {
		super();
		key = action;
	}

	public List<SearchConditionType> getConditions() {
		return getSearchConditionLable();
	}

	public int getVersion() {
		return getSearchConditionVer();
	}

	/** Asks the conditions again; params carry the version known ("version"). */
	public void requestConditions(Map<String, String> params) {
		getSearchConditions(params);
	}

	public void loadConditions(Map<String, String> params) {
		getSearchConditions(params);
	}

	/** A kind of the search (kept as its own set of conditions). */
	public void setType(String type) {
		setTypeKey(type);
	}

	/** The category searched in (an event type...); each category keeps its own conditions. */
	public void setCategory(String category) {
		setTypeKey(category);
	}

	public void release() {
		onDestory();
	}

	public void destroy() {
		onDestory();
	}

	/** The items of the stored conditions ("items", or the labels themselves). */
	public List<SearchItem> getSearchItems() {
		String data = getSearchData4Key();
		if (StringUtils.isEmpty(data))
			return null;
		try {
			JSONObject obj = new JSONObject(data);
			JSONArray arr = obj.optJSONArray("items");
			if (arr == null)
				arr = obj.optJSONArray(LABLE);
			return arr == null ? null : FastJsonTools.parseArray(arr.toString(), SearchItem.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
