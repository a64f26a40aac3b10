/*
 * Fills the recharge screen once its goods list arrives. On failure it shows a toast. On success
 * it replaces goodsList with the parsed Goods, shows one radio per goods for up to three, and
 * displays the first goods' name and image. PayCallback and SureClickListener later index
 * goodsList by radio position, so the list order decides what each radio buys.
 */
package com.renvenix.golo3.ucars;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 充值商品列表：前三个商品的价格显示在三个金额选项上（没有商品的选项隐藏），第一个商品的图片和名称显示在顶部
 */
class UserInfoCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final UcarsRealRechange activity;

	UserInfoCallback(UcarsRealRechange activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		if (action != 4 || status != 0) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The array is read from "list" and falls back to "data"; when neither is present,
		// goodsList ends up empty.
		JSONArray array = result == null ? null : result.optJSONArray("list");
		if (array == null && result != null) {
			array = result.optJSONArray("data");
		}
		List<Goods> list = array == null ? null : JSON.parseArray(array.toString(), Goods.class);
		// The list is cleared even when parsing yields null, so goods from an earlier load do not
		// stay behind.
		activity.goodsList.clear();
		if (list != null) {
			activity.goodsList.addAll(list);
		}
		RadioButton[] radios = { activity.money1Radio, activity.money2Radio, activity.money3Radio };
		// For example, with two goods, radios 1 and 2 show their prices and radio 3 is hidden;
		// goods after the third get no radio.
		for (int i = 0; i < radios.length; i++) {
			if (i < activity.goodsList.size()) {
				radios[i].setVisibility(View.VISIBLE);
				radios[i].setText(StringUtils.formatPrice(activity.goodsList.get(i).getPrice()));
			} else {
				radios[i].setVisibility(View.GONE);
			}
		}
		if (!activity.goodsList.isEmpty()) {
			Goods first = activity.goodsList.get(0);
			activity.nameText.setText(first.getName());
			activity.bitmap.display(activity.cardImage, first.getImg_url());
		}
	}
}
