package com.renvenix.golo3.business.im.message.service;

import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Roster sync after a chat history download: the server gets the people (and the version of
 * their data the app holds) and answers their current data, which is stored; then the history
 * transfer ends.
 */
class RosterRequestCallback extends ApiRequest.BaseCallBack {

	private final GoloMessageService service;

	RosterRequestCallback(GoloMessageService service, String rosterJson) {
		super(rosterJson);
		this.service = service;
	}

	@Override
	public void onSuccess(boolean isCache, String response) {
		try {
			JSONObject json = new JSONObject(response);
			JSONArray list = json.optJSONArray("data");
			DaoMaster master = DaoMaster.getInstance();
			if (list != null && master != null) {
				RosterDao dao = master.getSession().getRosterDao();
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.optJSONObject(i);
					if (item == null || item.optString("user_id", "").length() == 0) {
						continue;
					}
					RosterEntity roster = dao.queryRoster(item.optString("user_id"), RosterDao.Type.single);
					if (roster == null) {
						roster = new RosterEntity(item.optString("user_id"), RosterDao.Type.single.name());
					}
					if (item.has("nick_name")) {
						roster.setNick_name(item.optString("nick_name"));
					}
					if (item.has("face_url")) {
						roster.setFace_url(item.optString("face_url"));
					}
					if (item.has("face_ver")) {
						roster.setFace_ver(item.optString("face_ver"));
					}
					if (item.has("signature")) {
						roster.setSignature(item.optString("signature"));
					}
					if (item.has("sex")) {
						roster.setSex(item.optString("sex"));
					}
					if (item.has("roles")) {
						roster.setRoles(item.optString("roles"));
					}
					dao.saveRoster(roster);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DownloadCallback.finish();
	}

	@Override
	public void onFailure(int code, String msg) {
		// the history is stored already; the people keep the data the app had
		DownloadCallback.finish();
	}
}
