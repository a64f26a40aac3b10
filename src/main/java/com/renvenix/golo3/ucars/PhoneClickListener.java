/*
 * Opens the system dialler for a goods detail screen, reading the Goods from the activity's launch
 * intent on each click.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.tools.StringUtils;

/**
 * 商品详情的联系电话：用拨号界面拨打商品的联系电话
 */
class PhoneClickListener implements View.OnClickListener {

	private final UcarsGoodsDetailActivity activity;

	PhoneClickListener(UcarsGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Goods goods = (Goods) activity.getIntent().getSerializableExtra("Goods");
		String phone = goods == null ? null : goods.getContact_phone();
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// With no goods or an empty phone number, the dialler still opens, just without a number
		// filled in.
		if (!StringUtils.isEmpty(phone)) {
			intent.setData(Uri.parse("tel:" + phone));
		}
		activity.startActivity(intent);
	}
}
