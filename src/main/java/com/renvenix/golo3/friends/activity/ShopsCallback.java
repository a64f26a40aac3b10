package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInformationEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.StringUtils;

/**
 * The seller's shop arrived: people are recommended for the car brand the shop serves; a shop
 * without one is asked to set it first.
 */
class ShopsCallback implements BaseInterface.HttpResponseEntityCallBack<ShopInformationEntity> {

	private final FriendsRecommendFragment fragment;

	ShopsCallback(FriendsRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, ShopInformationEntity data) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.showLoading(false);
		fragment.shopInfo = data;
		fragment.seriesId = data == null ? null : data.getShop_intensive_cars_id();
		if (StringUtils.isEmpty(fragment.seriesId)) {
			fragment.showEmptyView(false, fragment.getString(R.string.load_data_null),
					fragment.getString(R.string.seller_no_car_brand));
		} else {
			fragment.loadFirstPage();
		}
	}
}
