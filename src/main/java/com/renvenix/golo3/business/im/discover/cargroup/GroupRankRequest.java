/*
 * Sends ranking and like requests through one GroupInterface and keeps per-type lists of like
 * users, with one instance shared through getInstance until release drops it. The three like
 * methods update the chosen entity in memory and fire event 8 before the request leaves, then hand
 * the entity and its list to a callback. queryByDates creates the list for a type on first use and
 * passes that same list to DatesLoadCallback. getCachedList returns that list, and clearCache
 * removes it and resets the paging ids. parseEntities and parseEntity turn a JSON array of like
 * users into GroupLikeUser objects.
 */
package com.renvenix.golo3.business.im.discover.cargroup;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.golo3.interfaces.im.friends.model.FriendsRankEntity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.group.model.GroupLikeUser;
import com.renvenix.golo3.interfaces.im.group.model.GroupRankEntity;
import com.renvenix.golo3.interfaces.map.model.RankInfo;
import com.renvenix.golo3.tools.BaseLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车圈赞数据请求类
 * 
 */
public class GroupRankRequest extends BaseLogic {
	private Context context;
	/**
	 * Created by the first getInstance call and cleared only by release, so every caller in
	 * between shares its caches.
	 */
	private static GroupRankRequest instance = null;
	public List<GroupRankEntity> groupRanks = new ArrayList<GroupRankEntity>();
	public List<GroupRankEntity> pendingRanks = new ArrayList<GroupRankEntity>();
	private Long startId = 0L;
	private Long endId = 0L;
	private int pageSize = 20;
	private GroupInterface groupInterface;
	/**
	 * Maps a request type to its like-user list; a list exists only after queryByDates has run for
	 * that type and until clearCache removes it.
	 */
	private HashMap<Integer, List<GroupLikeUser>> listCache;

	/**
	 * 构造函数
	 * 
	 */
	public GroupRankRequest(Context context) {
		this.context = context;
		groupInterface = new GroupInterface(this.context);
		listCache = new HashMap<Integer, List<GroupLikeUser>>();
	}

	/**
	 * 获取GroupRankRequest 实例
	 * 
	 * @return
	 */
	public static GroupRankRequest getInstance(Context context) {
		// The check is not synchronized, and once an instance exists the context passed to later
		// calls is ignored.
		if (instance == null) {
			instance = new GroupRankRequest(context);
		}
		return instance;
	}

	/**
	 * 释放单例
	 */
	public static void release() {
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * 清除指定类型的缓存并重置分页
	 * 
	 * @param type
	 */
	public void clearCache(int type) {
		// The paging ids are reset for every type, even though only the list of the given type is
		// removed.
		startId = 0L;
		endId = 0L;
		if (listCache != null && listCache.containsKey(type)) {
			listCache.remove(type);
		}
	}

	/**
	 * 获取缓存的列表
	 * 
	 * @return
	 */
	public List<GroupLikeUser> getCachedList(int type) {
		// Returns null for a type never queried or since cleared; otherwise it returns the same
		// list object the callback received, so its contents may still change.
		return listCache.containsKey(type) ? listCache.get(type) : null;
	}

	/**
	 * 加载排行列表
	 * 
	 * @param params
	 */
	public void loadRankList(final int type, final Map<String, String> params) {
		// The type goes to both the interface and the callback, so the answer can be tied back to
		// the type that asked for it.
		groupInterface.getRankList(type, params,
				new RankListCallback(GroupRankRequest.this, type));
	}

	/**
	 * 按日期查询点赞用户，结果存入指定类型的缓存列表
	 * 
	 * @param type
	 */
	public void queryByDates(int type, String dates) {
		// Creating the list only when it is missing means repeated queries for one type reuse and
		// hand out the same list object.
		if (!listCache.containsKey(type)) {
			listCache.put(type, new ArrayList<GroupLikeUser>());
		}
		final List<GroupLikeUser> list = listCache.get(type);
		try {
			Map<String, String> params = new HashMap<String, String>();
			// With null or empty dates the params map stays empty and no id_dates filter is sent.
			if (!TextUtils.isEmpty(dates)) {
				params.put("id_dates", dates);
			}
			groupInterface.getLikeUsers(params,
					new DatesLoadCallback(GroupRankRequest.this, list));
		} catch (Exception e) {
		}
	}

	/**
	 * 排行点赞
	 * 
	 * @param list
	 * @param index
	 */
	public void supportRankInfo(List<RankInfo> list, int index, String date,
			int type) {
		// The index must be valid for the list; otherwise get throws before any field changes or
		// any event fires.
		final RankInfo entity = list.get(index);
		Map params = new HashMap<String, String>();
		params.put("serial_no", entity.getSn());
		params.put("liked_user_id", entity.getUser_id());
		params.put("like_data_date", date);
		params.put("rank", entity.getRank());
		params.put("module_type", "2");
		// The type is sent as its decimal string, so 2 becomes "2".
		params.put("data_type", type + "");
		// 默认添加点赞数量
		entity.setIsSupport(true);
		entity.setSupport_count(entity.getSupport_count() + 1);
		fireEvent(8, "suc", list);
		groupInterface.supportRank(params,
				new RankInfoSupportCallback(GroupRankRequest.this, entity, list));
	}

	// 车圈排行点赞
	public void supportGroupRank(List<GroupRankEntity> list, int index,
			String date, int type) {
		final GroupRankEntity entity = list.get(index);
		Map params = new HashMap<String, String>();
		// Group ranks send the gid as liked_user_id, send no serial_no, and use module_type 3
		// (rank info uses 2, friends use 1).
		params.put("liked_user_id", entity.getGid());
		params.put("like_data_date", date);
		params.put("rank", entity.getNo());
		params.put("module_type", "3");
		params.put("data_type", type + "");
		// 默认添加点赞数量
		entity.setIsSupport(true);
		entity.setSupport_count(entity.getSupport_count() + 1);
		fireEvent(8, "suc", list);
		groupInterface.supportRank(params,
				new GroupRankSupportCallback(GroupRankRequest.this, entity,
						list));
	}

	// 好友排行点赞
	public void supportFriendRank(List<FriendsRankEntity> list, int index,
			String date, int type) {
		final FriendsRankEntity entity = list.get(index);
		Map params = new HashMap<String, String>();
		params.put("serial_no", entity.getSerial_no());
		params.put("liked_user_id", entity.getUser_id());
		params.put("like_data_date", date);
		params.put("rank", entity.getRank());
		params.put("module_type", "1");
		params.put("data_type", type + "");
		// 默认添加点赞数量
		entity.setILike(true);
		// The count is stored as a string, so "5" becomes "6"; a count that is not numeric makes
		// parseInt throw after setILike(true) has already run.
		entity.setCount(Integer.parseInt(entity.getCount()) + 1 + "");
		fireEvent(8, "suc", list);
		groupInterface.supportRank(params, new FriendRankSupportCallback(
				GroupRankRequest.this, entity, list));
	}

	/**
	 * @param array
	 *            点赞用户的JSON数组
	 * @return 解析出的列表，解析出错时为null
	 */
	List<GroupLikeUser> parseEntities(JSONArray array) {
		List<GroupLikeUser> detailEntities = new ArrayList<GroupLikeUser>();
		// Elements for which parseEntity returns null are skipped, while an element that is not a
		// JSON object ends the whole parse.
		for (int i = 0, len = array.length(); i < len; i++) {
			try {
				JSONObject jsonObject = array.getJSONObject(i);
				GroupLikeUser entity = parseEntity(jsonObject);
				if (entity != null) {
					detailEntities.add(entity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A single bad element makes the method return null, not a partial list.
				detailEntities = null;// 只要有脏数据就认为全部都是脏数据
				break;
			}
		}
		return detailEntities;
	}

	/**
	 * @param jsonObject
	 *            点赞用户的JSON对象
	 * @return GroupLikeUser，解析出错时为null
	 */
	private GroupLikeUser parseEntity(JSONObject jsonObject) {
		// Only keys that are present and not JSON null are copied, so absent fields keep the
		// GroupLikeUser defaults; a JSONException makes the method return null.
		GroupLikeUser entity = new GroupLikeUser();
		try {
			if (jsonObject.has("like_user_id")
					&& !jsonObject.isNull("like_user_id")) {
				entity.setLikeUserId(jsonObject.getString("like_user_id"));
			}
			if (jsonObject.has("like_id") && !jsonObject.isNull("like_id")) {
				entity.setLikeId(jsonObject.getString("like_id"));
			}
			if (jsonObject.has("user_id") && !jsonObject.isNull("user_id")) {
				entity.setUserId(jsonObject.getString("user_id"));
			}
			if (jsonObject.has("nick_name")
					&& !jsonObject.isNull("nick_name")) {
				entity.setNickName(jsonObject.getString("nick_name"));
			}
			if (jsonObject.has("thumb")
					&& !jsonObject.isNull("thumb")) {
				entity.setThumb(jsonObject.getString("thumb"));
			}
			if (jsonObject.has("sex")
					&& !jsonObject.isNull("sex")) {
				entity.setSex(jsonObject.getString("sex"));
			}
			if (jsonObject.has("car_pic")
					&& !jsonObject.isNull("car_pic")) {
				entity.setCarPic(jsonObject.getString("car_pic"));
			}
			if (jsonObject.has("like_time")
					&& !jsonObject.isNull("like_time")) {
				entity.setLikeTime(jsonObject.getString("like_time"));
			}
			if (jsonObject.has("push_text")
					&& !jsonObject.isNull("push_text")) {
				entity.setPushText(jsonObject.getString("push_text"));
			}
			if (jsonObject.has("roles")
					&& !jsonObject.isNull("roles")) {
				entity.setRoles(jsonObject.getString("roles"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}

	/**
	 * 通知列表更新
	 * 
	 */
	public void notifyListUpdated() {
		// Event 6 is fired with no value, so listeners must reread the lists they care about.
		fireEvent(6);
	}

	public GroupInterface getGroupInterface() {
		return groupInterface;
	}
}
