/*
 * Opens the card introduction screen with the same Goods extra the detail activity received,
 * without the isRefuelList flag.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.view.View;

/**
 * 查看加油卡介绍（不带“下一步”）
 */
class DesClickListener implements View.OnClickListener {

	private final UcarsGoodsDetailActivity activity;

	DesClickListener(UcarsGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RefuelCardIntroduce.class);
		intent.putExtra("Goods", activity.getIntent().getSerializableExtra("Goods"));
		activity.startActivity(intent);
	}
}
