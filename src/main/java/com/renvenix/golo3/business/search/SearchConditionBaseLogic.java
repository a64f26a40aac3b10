/*
 * Keeps search-condition configuration fetched from the server in a private SharedPreferences file
 * and parses it into SearchConditionType lists. Each subclass sets key, and the optional typeKey
 * is appended to it with no separator to address the stored entry. getSearchConditions fetches the
 * data and compares the stored "ver" with the response. On a change it writes the response JSON
 * and clears the parsed cache, so the next getSearchConditionLable parses again. Listeners get
 * LOAD_DATA after every response, whether it succeeded or not. onDestory clears the selections and
 * the parsed cache.
 */
package com.renvenix.golo3.business.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.interfaces.search.model.SearchConditionType;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索接口Logic
 */
public class SearchConditionBaseLogic extends PropertyObservable {

	/**
	 * 搜索缓存文件名称
	 */
	private String search_file_name = "search_config";
	/**
	 * 请求接口
	 */
	protected GoloInterface goloInterface;
	/**
	 * SharedPreferences 中的 key 标识，每个管理类配置该标识
	 */
	protected String key;
	/**
	 * 样表标识符 属性名 lable
	 */
	protected static String LABLE = "lable";
	/**
	 * 条件版本 属性名 ver
	 */
	protected static String VER = "ver";
	/**
	 * 请求完成消息
	 */
	public static final int LOAD_DATA = 1;

	/**
	 * Parsed cache; null or empty means the next getSearchConditionLable parses again from
	 * preferences.
	 */
	protected List<SearchConditionType> searchConditionTypes;
	/**
	 * Must be set before reading or fetching, so both use the same stored entry.
	 */
	private String typeKey;

	public SearchConditionBaseLogic() {
		super();
		goloInterface = new GoloInterface(ApplicationConfig.context);
	}

	private SharedPreferences getSearchPreferences() {
		return ApplicationConfig.context.getSharedPreferences(
				search_file_name, Context.MODE_PRIVATE);
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	protected String getSearchData4Key() {

		// An empty typeKey reads the entry stored under key alone.
		if (!StringUtils.isEmpty(typeKey)) {
			return getSearchPreferences().getString(key + typeKey, "");
		}
		return getSearchPreferences().getString(key, "");
	}

	public int getSearchConditionVer() {
		if (!StringUtils.isEmpty(getSearchData4Key())) {
			JSONObject jobj;
			try {
				jobj = new JSONObject(getSearchData4Key());
				// A missing "ver" throws and is reported as 0, the same as having no cached data.
				return jobj.getInt(VER);
			} catch (JSONException e) {
				e.printStackTrace();
				return 0;
			}
		}
		return 0;
	}

	public List<SearchConditionType> getSearchConditionLable() {
		if (searchConditionTypes == null || searchConditionTypes.isEmpty()) {
			String data = getSearchData4Key();
			if (!StringUtils.isEmpty(data)) {

				try {
					JSONObject jobj;
					jobj = new JSONObject(data);
					// optJSONArray gives null for a missing or non-array "lable", which returns
					// null without throwing.
					JSONArray jarr = jobj.optJSONArray(LABLE);
					if (jarr == null || jarr.length() == 0) {
						return null;
					}
					searchConditionTypes = FastJsonTools.parseArray(jarr.toString(), SearchConditionType.class);
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return null;
			}
		}
		return searchConditionTypes;
	}

	public void onDestory() {
		if (searchConditionTypes != null && !searchConditionTypes.isEmpty()) {
			for (SearchConditionType sc : searchConditionTypes) {
				sc.removeSelectSearchDatas();
			}
		}
		searchConditionTypes = null;
	}

	public void getSearchConditions(Map<String, String> datas) {
		goloInterface.getServer(key, datas,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int error, String msg, JSONObject entity) {
						if (error == 0) {
							int ver = getSearchConditionVer();
							
							// Version 0 means no usable cache, so the response is always stored;
							// otherwise it is stored only when the server version differs.
							if (ver == 0 || ver != entity.optInt(VER)) {
								// 更新配置
								StringBuffer sbPPK = new StringBuffer();
								sbPPK.append(key);
								if (!StringUtils.isEmpty(typeKey)) {
									sbPPK.append(typeKey);
								}
								// 清空，重新加载
								searchConditionTypes = null;
								SharedPreferences.Editor edit = getSearchPreferences().edit();
								edit.putString(sbPPK.toString(), entity.toString());
								// commit writes synchronously, so the new data is already stored
								// when LOAD_DATA reaches listeners below.
								edit.commit();
							}
						}
						// Fired on error too, so listeners must read the cache rather than assume
						// it changed.
						fireEvent(SearchConditionBaseLogic.LOAD_DATA);
					}
				});
	}

}
