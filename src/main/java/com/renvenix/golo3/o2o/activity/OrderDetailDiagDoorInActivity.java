/*
 * Shows an order's in-home diagnosis detail as swipeable fragment pages whose tab titles come from
 * the launching Intent. onCreate reads orderType and intentType and chooses either one title
 * (order detail) or two (order detail plus goods evaluation). It passes them to the adapter given
 * to initSlidableFragment. The activity registers itself as page listener, but its three callbacks
 * do nothing.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.o2o.adapter.OrderDetDiagDoorInAdapter;

public class OrderDetailDiagDoorInActivity extends SlidingAroundableActivity
		implements PageChangeListener {
	private int intentType;
	private int orderType = -1;

	private OrderDetDiagDoorInAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		intentType = intent.getIntExtra("intentType", 0);
		orderType = intent.getIntExtra("orderType", -1);

		String tittles[] = null;
		// orderType decides first. Only when it is none of 1, 2, 3, 4 or 6 does intentType choose,
		// and that includes the -1 used when the extra is absent. Example: orderType -1 with
		// intentType 9 gives the single title.
		switch (orderType) {
		case 1:
		case 2:
		case 6:
			tittles = new String[]{getString(R.string.order_detail_str)}; break;
		case 3:
		case 4:
			tittles = new String[]{getString(R.string.order_detail_str),getString(R.string.goods_eval_str)}; break;
		default:
			switch (intentType){
			case 1:
			case 7:
			case 9:
				tittles = new String[]{getString(R.string.order_detail_str)}; break;
			case 10:
				tittles = new String[]{getString(R.string.order_detail_str),getString(R.string.goods_eval_str)}; break;
			default:
				tittles = new String[]{getString(R.string.order_detail_str),getString(R.string.goods_eval_str)};
			}
			break;
		}
		adapter = new OrderDetDiagDoorInAdapter(getSupportFragmentManager(),tittles);

		setOnPageChangeListener(this);
		initSlidableFragment(getString(R.string.diag_in_door), adapter);
		// 只有一个页面时隐藏tab
		if(adapter.getCount() <=1){
			setTabVisible(false);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

}
