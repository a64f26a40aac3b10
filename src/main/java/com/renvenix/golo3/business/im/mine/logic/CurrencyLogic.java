package com.renvenix.golo3.business.im.mine.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PropertyObservable;

/**
 * The user's common settings kept on the phone (the same per-user "setting" preferences that
 * CommonInfoManager fills from the server): sound, vibration, accept, earpiece, font size, help,
 * money unit, point and share-point switches, the track switch and the flow auto-recharge.
 * Switches are the strings "1" (on) and "0" (off).
 */
public class CurrencyLogic extends PropertyObservable {

	private SharedPreferences prefs() {
		return ApplicationConfig.context.getSharedPreferences(ApplicationConfig.getUserId() + "setting",
				Context.MODE_PRIVATE);
	}

	private void put(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	private String get(String key, String def) {
		return prefs().getString(key, def);
	}

	public void setEarpiece(String earpiece) {
		put("earpiece", earpiece);
	}

	public void setPoint(String point) {
		put("point", point);
	}

	public void setShock(String shock) {
		put("isShock", shock);
	}

	public void setSound(String sound) {
		put("sound", sound);
	}

	public void setAccept(String accept) {
		put("isAccept", accept);
	}

	public void setFontSize(String fontSize) {
		put("fontsize", fontSize);
	}

	public void setHelp(String help) {
		put("help", help);
	}

	public void setSharePoint(String sharePoint) {
		put("share_point", sharePoint);
	}

	/** The money unit the prices are shown in ("" until one is chosen). */
	public String getMonetaryUnit() {
		return get("currency", "");
	}

	public void setMonetaryUnit(String unit) {
		put("currency", unit);
	}

	public String getCurrencyUnit() {
		return getMonetaryUnit();
	}

	/** Whether track invitations are announced ("1", the default) or not ("0"). */
	public String getTrackSwitch() {
		return get("track_switch", "1");
	}

	/**
	 * Whether the flow of this connector is recharged automatically: the stored value is "1" for
	 * all connectors or the serial numbers it is on for, comma separated.
	 */
	public boolean isAutoRechargeOn(String sn) {
		String value = get("auto_recharge", "");
		if ("1".equals(value)) {
			return true;
		}
		if (sn == null || value.length() == 0) {
			return false;
		}
		for (String s : value.split(",")) {
			if (sn.equals(s.trim())) {
				return true;
			}
		}
		return false;
	}
}
