/*
 * Models one comment whose content field holds JSON text; the user objects, nick names and display
 * text are pulled from that JSON on first request and cached in private fields. The chain runs
 * from getContentJSON to getUserJson or getToUserJson and then to the nick-name getters. When the
 * JSON has no name and the id matches the logged-in user, the nick-name getters fall back to that
 * user's nick name from the UserInfoManager singleton. A cache that stays null is rebuilt on the
 * next call, but a filled one is never refreshed, so setContent after a getter has run leaves
 * stale values. Comments order newest first by creation time.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import android.text.TextUtils;

import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.Singlton;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentInfo implements Serializable, Comparable<CommentInfo> {

	private static final long serialVersionUID = 5155220865859044011L;

	/**
	 * 评论id
	 */
	private Long id;
	/**
	 * 数据id
	 */
	private String data_id;
	/**
	 * 分享文章id
	 */
	private String share_id;
	/**
	 * 用户id
	 */
	private String uid;
	/**
	 * 评论内容
	 */
	private String content;
	/**
	 * 被点评用户id
	 */
	private String to_uid;
	/**
	 * 评论问题类型
	 */
	private String content_type;
	/**
	 * 评论时间
	 */
	private Long created;

	private String toUserNickName;

	private JSONObject toUserJson;

	private boolean isChecked;

	private List<List<String>> image;

	/**
	 * Parsed form of content, filled by getContentJSON; the other JSON and string caches are all
	 * derived from it.
	 */
	private JSONObject contentJson;

	private String userNickName;

	private JSONObject userJson;

	private String contentStr;

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public String getData_id() {
		return data_id;
	}

	public void setData_id(String data_id) {
		this.data_id = data_id;
	}

	public String getShare_id() {
		return share_id;
	}

	public void setShare_id(String share_id) {
		this.share_id = share_id;
	}

	public Long getCreated() {
		return created;
	}

	public void setCreated(Long date) {
		this.created = date;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<List<String>> getImage() {
		return image;
	}

	public void setImage(List<List<String>> image) {
		this.image = image;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTo_uid() {
		return to_uid;
	}

	public void setTo_uid(String to_uid) {
		this.to_uid = to_uid;
	}

	/**
	 * Cached once non-null. If the user JSON has a nick_name key, that value is used, and a JSON
	 * error leaves it null for a retry. Otherwise the logged-in user's nick name is used only when
	 * uid equals their id; uid must then be non-null or equals throws.
	 */
	public String getUserNickName() {
		if (userNickName == null) {
			JSONObject userJson = getUserJson();
			if (userJson != null && userJson.has("nick_name")) {
				try {
					userNickName = userJson.getString("nick_name");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				UserInfoManager infoManager = Singlton
						.getInstance(UserInfoManager.class);
				if (uid.equals(infoManager.getUserId())) {
					userNickName = infoManager.getUserInfo().nick_name;
				}
			}
		}
		return userNickName;
	}

	/**
	 * Same lookup as getUserNickName, over the to_user object and to_uid; when no JSON name exists
	 * and to_uid belongs to another user, the result stays null.
	 */
	public String getToUserNickName() {
		if (toUserNickName == null) {
			JSONObject toUserJson = getToUserJson();
			if (toUserJson != null && toUserJson.has("nick_name")) {
				try {
					toUserNickName = toUserJson.getString("nick_name");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				UserInfoManager infoManager = Singlton
						.getInstance(UserInfoManager.class);
				if (to_uid.equals(infoManager.getUserId())) {
					toUserNickName = infoManager.getUserInfo().nick_name;
				}
			}
		}
		return toUserNickName;
	}

	/**
	 * Takes the "user" object from the parsed content; no parsed content, or a missing or
	 * JSON-null entry, leaves the cache null.
	 */
	public JSONObject getUserJson() {
		if (userJson == null) {
			JSONObject json = getContentJSON();
			if (json != null && json.has("user") && !json.isNull("user")) {
				try {
					userJson = json.getJSONObject("user");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return userJson;
	}

	/**
	 * A null parsed content, a missing to_user key or a value that is not an object all raise
	 * inside the try, and the empty catch leaves the cache null for the next call.
	 */
	public JSONObject getToUserJson() {
		if (toUserJson == null) {
			JSONObject json = getContentJSON();
			try {
				// The right side of || is reached only when to_user is absent or JSON null; any
				// exception there or from getJSONObject ends in the catch.
				if ((json.has("to_user") && !json.isNull("to_user"))
						|| !TextUtils.isEmpty(json.getString("to_user"))) {
					toUserJson = json.getJSONObject("to_user");
				}
			} catch (Exception e) {
			}
		}
		return toUserJson;
	}

	/**
	 * Display text sits under the "content" key of the parsed JSON, one level inside the content
	 * field itself.
	 */
	public String getContentStr() {
		if (contentStr == null) {
			JSONObject json = getContentJSON();
			if (json != null && json.has("content")) {
				try {
					contentStr = json.getString("content");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return contentStr;
	}

	/**
	 * Parses content once. A null or empty content, or text that is not a JSON object, leaves the
	 * cache null, so parsing is tried again on every call.
	 */
	private JSONObject getContentJSON() {
		if (contentJson == null && !TextUtils.isEmpty(content)) {
			try {
				contentJson = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return contentJson;
	}

	@Override
	public int compareTo(CommentInfo commentInfo) {
		if (commentInfo.getCreated() > getCreated()) {
			return 1;
		} else if (commentInfo.getCreated().equals(getCreated())) {
			return 0;
		} else {
			return -1;
		}
	}

	/**
	 * Equality also includes the lazily filled caches (contentJson, the nick names, userJson,
	 * contentStr, toUserJson); the JSON objects compare by their text. The result can therefore
	 * change after a getter fills one of them.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		CommentInfo that = (CommentInfo) o;

		if (id != null ? !id.equals(that.id) : that.id != null)
			return false;
		if (data_id != null ? !data_id.equals(that.data_id)
				: that.data_id != null)
			return false;
		if (share_id != null ? !share_id.equals(that.share_id)
				: that.share_id != null)
			return false;
		if (uid != null ? !uid.equals(that.uid) : that.uid != null)
			return false;
		if (content != null ? !content.equals(that.content)
				: that.content != null)
			return false;
		if (to_uid != null ? !to_uid.equals(that.to_uid) : that.to_uid != null)
			return false;
		if (content_type != null ? !content_type.equals(that.content_type)
				: that.content_type != null)
			return false;
		if (created != null ? !created.equals(that.created)
				: that.created != null)
			return false;
		// String.valueOf keeps a null on the other side from throwing.
		if (contentJson != null ? !contentJson.toString().equals(String.valueOf(that.contentJson))
				: that.contentJson != null)
			return false;
		if (userNickName != null ? !userNickName.equals(that.userNickName)
				: that.userNickName != null)
			return false;
		if (toUserNickName != null ? !toUserNickName.equals(that.toUserNickName)
				: that.toUserNickName != null)
			return false;
		if (userJson != null ? !userJson.toString().equals(String.valueOf(that.userJson))
				: that.userJson != null)
			return false;
		if (contentStr != null ? !contentStr.equals(that.contentStr)
				: that.contentStr != null)
			return false;
		if (image != null ? !image.equals(that.image) : that.image != null)
			return false;
		return toUserJson != null ? toUserJson.toString().equals(String.valueOf(that.toUserJson))
				: that.toUserJson == null;

	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals and hashes JSON objects by their text, so equal objects
		// hash alike. Because the caches are included, the hash changes when a getter fills one,
		// and a hash-based collection already holding the instance can then lose track of it.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (data_id != null ? data_id.hashCode() : 0);
		result = 31 * result + (share_id != null ? share_id.hashCode() : 0);
		result = 31 * result + (uid != null ? uid.hashCode() : 0);
		result = 31 * result + (content != null ? content.hashCode() : 0);
		result = 31 * result + (to_uid != null ? to_uid.hashCode() : 0);
		result = 31 * result
				+ (content_type != null ? content_type.hashCode() : 0);
		result = 31 * result + (created != null ? created.hashCode() : 0);
		result = 31 * result + (contentJson != null ? contentJson.toString().hashCode() : 0);
		result = 31 * result + (userNickName != null ? userNickName.hashCode() : 0);
		result = 31 * result + (toUserNickName != null ? toUserNickName.hashCode() : 0);
		result = 31 * result + (userJson != null ? userJson.toString().hashCode() : 0);
		result = 31 * result + (contentStr != null ? contentStr.hashCode() : 0);
		result = 31 * result + (image != null ? image.hashCode() : 0);
		result = 31 * result + (toUserJson != null ? toUserJson.toString().hashCode() : 0);
		return result;
	}

    /**
     * Same effect as setIsChecked.
     */
    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }
}
