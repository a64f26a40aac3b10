/*
 * Handles the goods-detail response. On action 1 it prepares the cart from the intent's Goods and
 * shows the first non-empty entry of the pipe-separated image list; other actions show an error
 * toast, except action 4, which stays silent.
 */
package com.renvenix.golo3.ucars;

import android.widget.ImageView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;

/**
 * 商品详情：图片（以“|”分隔）中的第一张显示为商品图，并备好下单用的购物车；失败时提示
 */
class GoodsDetailCallback implements HttpResponseEntityCallBack<String> {

	private final UcarsGoodsDetailActivity activity;

	GoodsDetailCallback(UcarsGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, String imgs) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		// The cart set here is what BuyClickListener uses, and it is rebuilt on every successful
		// response.
		if (action == 1) {
			Goods goods = (Goods) activity.getIntent().getSerializableExtra("Goods");
			if (goods != null) {
				activity.cart = ShoppingCart.fromGoods(goods);
			}
			if (!StringUtils.isEmpty(imgs)) {
				String first = null;
				// Empty pieces are skipped, so "|a.jpg|b.jpg" shows a.jpg, while a string made
				// only of separators shows nothing.
				for (String img : imgs.split("\\|")) {
					if (img.length() > 0) {
						first = img;
						break;
					}
				}
				if (first != null) {
					new FinalBitmap(activity).display((ImageView) activity.findViewById(R.id.iv_ucarspic), first);
				}
			}
		} else if (action != 4) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
