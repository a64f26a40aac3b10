package com.renvenix.golo3.business.im.manager;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.PropertyObservable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;

/**
 * Car-group data of the group screens: the group levels and classifies (with the car-share items
 * each classify leaves out), the group tags, and the group actions that change the local chat
 * data (upgrade to a car group, clear a group's messages). Listeners hear event 1 (args[0]: the
 * result code as text, "0" on success) when the level settings are loaded, also after an upgrade,
 * and when an upgrade is refused.
 */
public class ImMessageManager extends PropertyObservable {

	/** 等级设置加载完成 (also the answer of a group upgrade) */
	public static final int EVENT_SETTINGS_LOADED = 1;

	/** The answer of a group request: result (AppConfig.RESULT_SUCCESS on success), data, message. */
	public interface ResultCallback {
		void onResult(int result, Object data, String msg);
	}

	/** A group classify ("agency") with the car-share items a group of it does not share. */
	public static class ShareCarSettingsResult {
		public String id;
		public String classifyId;
		public String name;
		public String sign;
		public String[] shareItems;
	}

	/** A group level: id, name, name suffix (member count) and description. */
	public static class GroupLevel {
		public String id;
		public String name;
		public String suffix;
		public String sign;
	}

	/** A label a group can carry. */
	public static class GroupLabel {
		public String id;
		public String name;
	}

	/** A tag of the group-tag screen. */
	public static class Tag extends GroupLabel {
		public boolean selected;
	}

	private final List<ShareCarSettingsResult> classifies = new ArrayList<ShareCarSettingsResult>();
	private final List<GroupLevel> levels = new ArrayList<GroupLevel>();
	private final List<GroupLabel> labels = new ArrayList<GroupLabel>();
	private final List<Tag> tags = new ArrayList<Tag>();
	private int version;
	private ShareCarSettingsResult selectedSetting;
	private ShareCarSettingsResult selectedClassify;
	private List<GroupLabel> selectedLabels;

	private GroupInterface groupInterface() {
		return new GroupInterface(ApplicationConfig.context);
	}

	public int getVersion() {
		return version;
	}

	/** The loaded classifies, empty until requestSettings or loadCreateData answered. */
	public synchronized List<ShareCarSettingsResult> getCachedSettings() {
		return new ArrayList<ShareCarSettingsResult>(classifies);
	}

	public synchronized List<ShareCarSettingsResult> getClassifies() {
		return new ArrayList<ShareCarSettingsResult>(classifies);
	}

	public synchronized List<GroupLevel> getLevels() {
		return new ArrayList<GroupLevel>(levels);
	}

	/** The car-share settings of the chosen classify (null when none is chosen). */
	public ShareCarSettingsResult getShareSettings() {
		return selectedSetting != null ? selectedSetting : selectedClassify;
	}

	public void setSelectedSetting(ShareCarSettingsResult setting) {
		this.selectedSetting = setting;
	}

	public void setSelectedClassify(ShareCarSettingsResult classify) {
		this.selectedClassify = classify;
	}

	public List<GroupLabel> getSelectedLabels() {
		return selectedLabels;
	}

	public void setSelectedLabels(List<GroupLabel> labels) {
		this.selectedLabels = labels;
	}

	/** The tags, each marked when it is among the selected labels. */
	public synchronized List<Tag> getTags() {
		for (Tag tag : tags) {
			tag.selected = false;
			if (selectedLabels != null) {
				for (GroupLabel label : selectedLabels) {
					if (label.id != null && label.id.equals(tag.id)) {
						tag.selected = true;
					}
				}
			}
		}
		return new ArrayList<Tag>(tags);
	}

	/** Keeps the tags the user chose as the selected labels. */
	public void saveTags(List<Tag> selected) {
		selectedLabels = selected == null ? null : new ArrayList<GroupLabel>(selected);
	}

	/** Loads the levels, classifies and labels of a new group; listeners hear event 1. */
	public void loadCreateData(Map<String, String> params) {
		requestSettings(params == null ? null : new HashMap<String, Object>(params));
	}

	/** Asks the server for the group level settings; listeners hear event 1 when they are in. */
	public void requestSettings(Map<String, Object> bodyParams) {
		Map<String, String> params = new HashMap<String, String>();
		if (bodyParams != null) {
			for (Map.Entry<String, Object> e : bodyParams.entrySet()) {
				params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
			}
		}
		groupInterface().getServer(GroupInterface.GET_LEVEL_SETTINGS, params, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int resultCode, String reason, JSONObject data) {
				if (resultCode == 0 && data != null) {
					parseSettings(data);
				}
				fireEvent(EVENT_SETTINGS_LOADED, new Object[]{String.valueOf(resultCode)});
			}
		});
	}

	synchronized void parseSettings(JSONObject data) {
		version = data.optInt("version", version);
		JSONArray array = data.optJSONArray("levels");
		if (array != null) {
			levels.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o == null) {
					continue;
				}
				GroupLevel level = new GroupLevel();
				level.id = o.optString("id");
				level.name = o.optString("name");
				level.suffix = o.optString("suffix");
				level.sign = o.optString("sign");
				levels.add(level);
			}
		}
		array = data.optJSONArray("classifies");
		if (array != null) {
			classifies.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o == null) {
					continue;
				}
				ShareCarSettingsResult classify = new ShareCarSettingsResult();
				classify.id = o.optString("id");
				classify.classifyId = o.optString("classify_id", classify.id);
				classify.name = o.optString("name");
				classify.sign = o.optString("sign");
				String items = o.optString("share_items");
				classify.shareItems = items.length() == 0 ? new String[0] : items.split(",");
				classifies.add(classify);
			}
		}
		array = data.optJSONArray("labels");
		if (array != null) {
			labels.clear();
			tags.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o == null) {
					continue;
				}
				Tag tag = new Tag();
				tag.id = o.optString("id");
				tag.name = o.optString("name");
				labels.add(tag);
				tags.add(tag);
			}
		}
	}

	/**
	 * Upgrades a chat group to a car group (params: group_id, lan); once the server agrees the
	 * level settings are loaded, so that listeners hear event 1 with "0", else with the code.
	 */
	public void upgradeGroup(Map<String, String> params) {
		groupInterface().getServer(GroupInterface.UPGRADE_GROUP, params, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int resultCode, String reason, String data) {
				if (resultCode == 0) {
					// the car group's levels and classifies, which its create screen shows
					requestSettings(null);
				} else {
					fireEvent(EVENT_SETTINGS_LOADED, new Object[]{String.valueOf(resultCode), reason});
				}
			}
		});
	}

	/** Clears the stored messages of a room and blanks its row in the conversation list. */
	public void clearDb(String roomId, MessageParameters.Type type) {
		DaoMaster master = DaoMaster.getInstance();
		if (master == null) {
			return;
		}
		DaoSession session = master.getSession();
		session.getMessageDao().deleteMessages(roomId, type);
		com.renvenix.golo3.business.im.message.model.ChatMessage2 recent = session.getRecentChatDao().queryRecentChat(roomId, type);
		if (recent != null) {
			recent.setContent("");
			session.getRecentChatDao().updateRecentChat(recent);
		}
	}
}
