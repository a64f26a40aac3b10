/*
 * Opens the card introduction for one list item, passing its Goods and isRefuelList set to true,
 * and starts it from the clicked view's own context.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.interfaces.o2o.model.Goods;

/**
 * 点击加油卡商品：打开加油卡介绍（带“下一步”进入商品详情）
 */
class GoodsClickListener implements View.OnClickListener {

	private final RefuelCardMainActivity.RefuelCardAdapter adapter;
	private final Goods goods;

	GoodsClickListener(RefuelCardMainActivity.RefuelCardAdapter adapter, Goods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), RefuelCardIntroduce.class);
		intent.putExtra("Goods", goods);
		intent.putExtra("isRefuelList", true);
		v.getContext().startActivity(intent);
	}
}
