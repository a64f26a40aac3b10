/*
 * Reads the group alarm search conditions cached under the group alarm key, parses them field by
 * field into condition types, and narrows the second type's options to match the item picked in
 * the first type. While parsing, getSearchConditionLable saves the second type's complete option
 * list in subTypeConditions. getDefaultCondition depends on that saved list, so it only works
 * after a successful parse. It swaps the second type's column between the full list and a filtered
 * subset, and clears that type's earlier selections each time. The parsed list is reused until it
 * becomes null or empty.
 */
package com.renvenix.golo3.business.search;

import android.text.TextUtils;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.search.model.SearchCondition;
import com.renvenix.golo3.interfaces.search.model.SearchConditionType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群报警搜索条件接口LOGIC
 */
public class GroupRemindSearchConditionLogic extends SearchConditionBaseLogic {

	public GroupRemindSearchConditionLogic() {
		super();
		// Subclasses set key before any read, because getSearchData4Key and getSearchConditions
		// both use it to pick the cached entry.
		key = InterfaceConfig.GROUP_ALARM_SEARCH_LABEL;
	}

	/**
	 * 第二个条件类型的完整选项列表
	 */
	private List<SearchCondition> subTypeConditions;

	@Override
	public List<SearchConditionType> getSearchConditionLable() {
		// A parsed list that is already cached is returned as is, so the stored JSON is parsed
		// only once until something clears the cache.
		if (searchConditionTypes == null || searchConditionTypes.isEmpty()) {
			if (!TextUtils.isEmpty(getSearchData4Key())) {
				try {
					JSONObject jobj;
					jobj = new JSONObject(getSearchData4Key());
					// getJSONArray throws when "lable" is missing, and the catch below turns that
					// into a null result.
					JSONArray jarr = jobj.getJSONArray(LABLE);
					if (jarr == null || jarr.length() == 0) {
						return null;
					}
					searchConditionTypes = new ArrayList<SearchConditionType>(
							jarr.length());

					for (int i = 0; i < jarr.length(); i++) {
						jobj = jarr.getJSONObject(i);
						SearchConditionType type = new SearchConditionType();
						type.key = jobj.getString("key");
						type.name = jobj.getString("name");
						type.select_num = jobj.getInt("select_num");
						type.show_num = jobj.getInt("show_num");
						// "icon" is optional and gives null when absent or JSON null; every other
						// field here is required and throws if missing.
						type.icon = jobj.has("icon")
								&& !jobj.isNull("icon") ? jobj
								.getString("icon") : null;
						type.page_row = jobj.getInt("page_row");
						type.is_page = jobj.getInt("is_page");
						type.row = jobj.getInt("row");
						type.column = new ArrayList<SearchCondition>();
						JSONArray cjarr = jobj.getJSONArray("column");

						for (int j = 0; j < cjarr.length(); j++) {
							JSONObject cjobj = cjarr.getJSONObject(j);
							SearchCondition column = new SearchCondition();
							column.id = cjobj.getString("id");
							column.name = cjobj.getString("name");
							// A column without "include" keeps include null, which
							// getDefaultCondition treats as no restriction on the second type.
							if (cjobj.has("include")) {
								JSONArray inarr = cjobj.getJSONArray("include");
								List<String> list = new ArrayList<String>();
								for (int k = 0; k < inarr.length(); k++) {
									// Elements are turned into strings, so numeric ids in the JSON
									// still match the string ids compared in getDefaultCondition.
									list.add(inarr.get(k).toString());
								}
								column.include = list;
							}
							type.column.add(column);
						}
						// The second type's list object is kept as the unfiltered reference;
						// getDefaultCondition later assigns new lists to column instead of
						// changing this one.
						if (i == 1) {
							subTypeConditions = type.column;
						}
						searchConditionTypes.add(type);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// The list was assigned before the loop, so a failure partway would leave a
					// partly filled cache; resetting it forces a fresh parse next time.
					searchConditionTypes = null;
					return null;
				}
			} else {
				return null;
			}
		}
		return searchConditionTypes;
	}

	/**
	 * 按第一个条件类型中选中项的 include 列表，筛选第二个条件类型的可选项，并清空其已选条件
	 * 
	 * @param checkSubId 第一个条件类型中选中项的下标
	 * @return 条件类型列表，无配置时为 null
	 */
	public List<SearchConditionType> getDefaultCondition(int checkSubId) {
		// Triggers the parse when needed, which also fills subTypeConditions.
		List<SearchConditionType> datas = this.getSearchConditionLable();
		if (datas == null || datas.isEmpty()) {
			// 如果没有接口配置条件，没必要继续
			return null;
		}
		SearchConditionType firstType = datas.get(0);
		// A selected index past the end of the first type's options leaves every type unchanged.
		if (checkSubId >= firstType.column.size()) {
			// 当前版本被选中的ID超出定义就不处理了
			return datas;
		}
		SearchCondition sub = firstType.column.get(checkSubId);
		// With no include list, the second type gets its full saved option list back, and its old
		// selections are dropped.
		if (sub.include == null || sub.include.isEmpty()) {
			// 当前id包含信息为空，恢复第二个条件类型的完整选项
			if (datas.size() > 1 && subTypeConditions != null) {
				SearchConditionType secondType = datas.get(1);
				secondType.column = subTypeConditions;
				if (secondType.selectSearchConditions != null) {
					secondType.selectSearchConditions.clear();
				}
			}
			return datas;
		}

		SearchConditionType secondType = datas.get(1);
		// Filters the saved full list rather than secondType.column, so successive selections never
		// narrow an already narrowed list. With options A, B, C, include [A, C] gives A, C, and a
		// later include [B] still finds B.
		List<SearchCondition> allOptions = subTypeConditions;
		List<SearchCondition> filteredOptions = new ArrayList<SearchCondition>();
		for (int i = 0; i < allOptions.size(); i++) {
			// The result keeps the full list's order, not the include order; with full list A, B,
			// C and include [C, A], the result is A, C.
			if (sub.include.contains(allOptions.get(i).id)) {
				filteredOptions.add(allOptions.get(i));
			}
		}
		secondType.column = filteredOptions;
		// Earlier selections may not be among the new options, so they are cleared along with the
		// swap.
		if (secondType.selectSearchConditions != null) {
			secondType.selectSearchConditions.clear();
		}
		return datas;
	}

}
