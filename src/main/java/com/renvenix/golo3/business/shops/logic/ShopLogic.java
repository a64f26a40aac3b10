package com.renvenix.golo3.business.shops.logic;

import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.shops.model.SellerShop;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ServiceLocator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the logged-in user is in a shop: whether he belongs to one, whether he runs it (the shop
 * role) or is one of its staff (a sub account, whose contact data and edits are locked), and the
 * shops he works for. Listeners hear 1 when the shop list was loaded.
 */
public class ShopLogic extends PropertyObservable {

	public static final int SHOPS_LOADED = 1;

	/** Role bits of a user: technician, and shop (owner account). */
	public static final int ROLE_TECHNICIAN = 0x20;
	public static final int ROLE_SHOP = 0x100;

	private List<SellerShop> shops = new ArrayList<SellerShop>();
	private boolean shopsLoaded = false;

	protected UserInfo user() {
		try {
			UserLogic logic = ServiceLocator.get(UserLogic.class);
			return logic == null ? null : logic.getUserInfo();
		} catch (Exception e) {
			return null;
		}
	}

	protected int roles() {
		UserInfo info = user();
		if (info == null || info.getRole() == null)
			return 0;
		try {
			return Integer.parseInt(info.getRole().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	protected String pubId() {
		UserInfo info = user();
		return info == null ? null : info.getPub_id();
	}

	/** The user belongs to a shop. */
	public boolean hasShop() {
		String pub = pubId();
		return (pub != null && pub.length() > 0 && !"0".equals(pub)) || (roles() & ROLE_SHOP) != 0 || !shops.isEmpty();
	}

	/** The user's own account is the shop's (he runs it). */
	public boolean isShopAdmin() {
		return (roles() & ROLE_SHOP) != 0;
	}

	public boolean isHeadOffice() {
		return isShopAdmin();
	}

	public boolean isShopAccount() {
		return hasShop();
	}

	public boolean isShopUser() {
		return hasShop();
	}

	public boolean isEnabled() {
		return hasShop();
	}

	/** Staff of a shop, not the shop's own account. */
	public boolean isSubAccount() {
		return hasShop() && !isShopAdmin();
	}

	public boolean isRestrictedUser() {
		return isSubAccount();
	}

	public boolean isContactLocked() {
		return isSubAccount();
	}

	public boolean isEditDisabled() {
		return isSubAccount();
	}

	public boolean isMemoEditDisabled() {
		return isSubAccount();
	}

	/** The user's data is known (logged in and loaded). */
	public boolean isAvailable() {
		return user() != null;
	}

	/** One of the user's shops is open. */
	public boolean isShopOpen() {
		if (!hasShop())
			return false;
		if (shops.isEmpty())
			return isShopAdmin();
		for (SellerShop shop : shops) {
			if (shop.isOpen())
				return true;
		}
		return false;
	}

	/** The shops of the user; the first call also asks the server for them. */
	public List<SellerShop> getShops() {
		if (!shopsLoaded)
			loadShops();
		return shops;
	}

	public void loadShops() {
		shopsLoaded = true;
		if (ApplicationConfig.context == null)
			return;
		new GoloInterface(ApplicationConfig.context).getServer("shop.get_my_shops", new HashMap<String, String>(),
				new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
					@Override
					public void onResponse(int code, String msg, JSONArray data) {
						if (code == 0 && data != null) {
							List<SellerShop> list = new ArrayList<SellerShop>();
							for (int i = 0; i < data.length(); i++) {
								JSONObject o = data.optJSONObject(i);
								if (o != null)
									list.add(new SellerShop(o.optString("pub_id", o.optString("id")),
											o.optString("pub_name", o.optString("name")), o.optString("status", "1")));
							}
							shops = list;
						} else {
							shopsLoaded = false;
						}
						fireEvent(SHOPS_LOADED, code == 0 ? "suc" : "fal");
					}
				});
	}
}
