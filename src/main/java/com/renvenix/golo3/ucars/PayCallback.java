/*
 * Runs when the recharge request returns. It closes the loading dialog, and on success it turns
 * the goods for the chosen amount into a shopping cart and opens order submission with the card
 * number; otherwise it shows the server message or a default hint.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.o2o.activity.IndOrderSubmitActivity;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * 充值商品详情已取回：以选中的金额商品和卡号提交加油卡充值订单；失败时提示
 */
class PayCallback implements HttpResponseEntityCallBack<String> {

	private final UcarsRealRechange activity;

	PayCallback(UcarsRealRechange activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, String imgs) {
		LoadingDialog.dismiss(activity);
		// Stops here when the screen is closing, so no toast or new screen appears over a
		// finishing activity; the loading dialog above is still dismissed.
		if (activity.isFinishing()) {
			return;
		}
		if (action != 1) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.ucars_rechage_error_hint),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// First radio maps to 0, second to 1, anything else to 2, including when no radio is
		// checked. For example, money2 checked gives index 1, the second goods.
		int index = activity.money1Radio.isChecked() ? 0 : activity.money2Radio.isChecked() ? 1 : 2;
		// With only two goods loaded and the third amount chosen, index 2 is out of range and
		// nothing is submitted.
		if (index >= activity.goodsList.size()) {
			return;
		}
		Goods goods = activity.goodsList.get(index);
		activity.cart = ShoppingCart.fromGoods(goods);
		Intent intent = new Intent(activity, IndOrderSubmitActivity.class);
		intent.putExtra("shoppingcart", activity.cart);
		intent.putExtra("isRefuelRechangeIntent", true);
		intent.putExtra("card_code", activity.cardNo);
		intent.putExtra("isShoppincartIntent", false);
		activity.startActivity(intent);
	}
}
