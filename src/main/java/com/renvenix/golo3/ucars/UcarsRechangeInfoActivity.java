/*
 * Confirmation screen for a card recharge. onCreate reads the card number, the Goods, an optional
 * ShoppingCart and the station text from its intent and fills the labels. The confirm button then
 * passes a cart and the card number to order submission and closes this screen.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.o2o.activity.IndOrderSubmitActivity;
import com.renvenix.golo3.tools.StringUtils;

/**
 * 充值信息确认：显示卡号、充值商品和卡所属加油站信息，确认后以该卡号提交加油卡充值订单
 */
public class UcarsRechangeInfoActivity extends BaseActivity {

	/**
	 * Card number from the cardno extra; it is forwarded as card_code and may be null.
	 */
	private String cardNo;
	private Goods goods;
	private ShoppingCart shoppingCart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.ucars_rechange, R.layout.ucars_rechange_info);
		Intent intent = getIntent();
		cardNo = intent.getStringExtra("cardno");
		goods = (Goods) intent.getSerializableExtra("Goods");
		// Optional; when it is absent, a cart is built from goods on confirm.
		shoppingCart = intent.getParcelableExtra("shoppingCart");
		((TextView) findViewById(R.id.tv_rechange_cardno)).setText(cardNo);
		// Without goods, the goods label keeps whatever text the layout gives it.
		if (goods != null) {
			((TextView) findViewById(R.id.tv_rechange_goods)).setText(goods.getName() + " "
					+ StringUtils.formatPrice(goods.getPrice()));
		}
		String stationInfo = intent.getStringExtra("StationInfo");
		((TextView) findViewById(R.id.tv_rechange_station)).setText(stationInfo == null ? "" : stationInfo);
		// The activity itself is the listener. onClick passes every click to the base class first,
		// then handles only the confirm button.
		findViewById(R.id.btn_rechange_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_rechange_sure) {
			// A cart passed in the intent takes priority, otherwise one is built from goods; with
			// neither, a hint is shown and nothing is submitted.
			if (shoppingCart == null && goods != null) {
				shoppingCart = ShoppingCart.fromGoods(goods);
			}
			if (shoppingCart == null) {
				showToast(R.string.ucars_rechage_error_hint);
				return;
			}
			Intent intent = new Intent(this, IndOrderSubmitActivity.class);
			intent.putExtra("shoppingcart", shoppingCart);
			intent.putExtra("isRefuelRechangeIntent", true);
			intent.putExtra("card_code", cardNo);
			intent.putExtra("isShoppincartIntent", false);
			startActivity(intent);
			finish();
		}
	}
}
