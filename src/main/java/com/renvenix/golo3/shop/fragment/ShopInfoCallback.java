/*
 * Fills the shop information tab of a merchant room from the reply. The data is parsed with Gson
 * into a ShopInformationEntity and stored in fragment.shopInfo, where the call row reads the phone
 * number. The tab then shows the shop's name, id, introduction and thumbnail.
 */
package com.renvenix.golo3.shop.fragment;

import android.widget.Toast;

import com.google.gson.Gson;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInformationEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Shop information of the chat room's shop: fills logo, name, id and introduction of the tab.
 */
class ShopInfoCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final LaunchShopInformationFragment fragment;

	ShopInfoCallback(LaunchShopInformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		// The loading dialog is closed before the isAdded check, so it also closes when the
		// fragment is already gone.
		LoadingDialog.dismiss(fragment.getActivity());
		if (!fragment.isAdded()) {
			return;
		}
		// On failure or missing data only a toast is shown; shopInfo and the fields keep what they
		// had.
		if (resultCode != 0 || data == null) {
			Toast.makeText(fragment.getActivity(), R.string.load_data_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		ShopInformationEntity info = new Gson().fromJson(data.toString(), ShopInformationEntity.class);
		fragment.shopInfo = info;
		fragment.nameText.setText(info.getShop_name());
		fragment.idText.setText(info.getShop_id());
		fragment.introText.setText(info.getShop_introduction());
		// The thumbnail loads only when both the loader and a thumbnail url exist.
		if (fragment.bitmapLoader != null && info.getShop_thumb() != null) {
			fragment.bitmapLoader.display(fragment.headImage, info.getShop_thumb());
		}
	}
}
