package com.renvenix.golo3.business.redpacket;

import com.renvenix.golo3.interfaces.redpacket.model.StolenInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.PropertyObservable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The red-packet games: shaking for a packet, stealing from friends, the anti-thief packet, the
 * friends who can be stolen from, drawing a won packet and the user's game state. Results are
 * fired with the server's code as text first ("0" success):
 * 21 friends (code, List of StolenInfo), 22 a packet got (code, JSONObject with amount, id,
 * detail), 23 the state text, 24 a drawn packet (code).
 */
public class RedPacketBusiness extends PropertyObservable {

	public static final int FRIENDS = 21;
	public static final int GOT_PACKET = 22;
	public static final int MY_STATE = 23;
	public static final int DRAWN = 24;

	/** Kinds of packets: 1 collect (anti-thief), 2 steal from a friend, 3 shake. */
	public static final int TYPE_COLLECT = 1;
	public static final int TYPE_STEAL = 2;
	public static final int TYPE_SHAKE = 3;

	private final GoloInterface api = new GoloInterface(ApplicationConfig.context);

	private static String codeOf(int code) {
		return String.valueOf(code);
	}

	/** The friends' stolen-from entries of a reply array. */
	public List<StolenInfo> parseStolenInfos(JSONArray array) {
		if (array == null || array.length() == 0)
			return new ArrayList<StolenInfo>();
		List<StolenInfo> list = FastJsonTools.parseArray(array.toString(), StolenInfo.class);
		return list != null ? list : new ArrayList<StolenInfo>();
	}

	/** Gets a packet of the kind (from the given friend when stealing); fires GOT_PACKET. */
	public void getRedPacket(int type, String userId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		if (userId != null)
			params.put("friend_id", userId);
		api.postServer("red_packet.get_red_packet", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				fireEvent(GOT_PACKET, codeOf(code), data);
			}
		});
	}

	public void getRedPacket(int type) {
		getRedPacket(type, null);
	}

	/**
	 * 1: collects the anti-thief packet (GOT_PACKET); 2: the friends who can be stolen from
	 * (FRIENDS).
	 */
	public void requestRedPacket(int type) {
		if (type == TYPE_STEAL) {
			Map<String, String> params = new HashMap<String, String>();
			api.getServer("red_packet.get_steal_friends", params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
				@Override
				public void onResponse(int code, String msg, JSONArray data) {
					fireEvent(FRIENDS, codeOf(code), code == 0 ? parseStolenInfos(data) : new ArrayList<StolenInfo>());
				}
			});
		} else {
			getRedPacket(type);
		}
	}

	/** Moves a won packet into the user's account; fires DRAWN with the code. */
	public void drawRedPacket(String packetId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", packetId);
		api.postServer("red_packet.draw_red_packet", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				fireEvent(DRAWN, codeOf(code), msg);
			}
		});
	}

	/** The user's state in the games (a text shown on the game screen); fires MY_STATE. */
	public void loadMyState() {
		api.getServer("red_packet.get_my_state", new HashMap<String, String>(), new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				String state = null;
				if (code == 0 && data != null)
					state = data.optString("state_text", data.optString("state", null));
				fireEvent(MY_STATE, state == null ? "" : state);
			}
		});
	}
}
