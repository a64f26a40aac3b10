/*
 * Handles a long press on one delivery-address row. It shows a ConfirmDialog2, and on confirmation
 * asks BusinessInterface to delete that address by id. It then either reloads the list through the
 * activity or shows a toast. Both dialog buttons close the dialog first.
 */
package com.renvenix.golo3.o2o.activity;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.view.ConfirmDialog2;

/**
 * Long press on a delivery address: asks, then deletes it on the server and reloads the list.
 */
class AddressDeleteLongClickListener implements View.OnLongClickListener {

	private final IndOrderSelectGoodsAddressActivity.GoodsAddressAdapter adapter;
	private final int position;

	AddressDeleteLongClickListener(IndOrderSelectGoodsAddressActivity.GoodsAddressAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// A position outside the current list leaves the press unhandled by returning false.
		if (adapter.goods == null || position >= adapter.goods.size()) {
			return false;
		}
		// The Goods object is taken now, so the id sent belongs to the row that was pressed, even
		// if the list changes while the dialog is open.
		final Goods address = adapter.goods.get(position);
		// The adapter's context must be the address-selection activity, since the reload and the
		// toasts go through it.
		final IndOrderSelectGoodsAddressActivity activity = (IndOrderSelectGoodsAddressActivity) adapter.context;
		final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
		dialog.setTitle(R.string.ask_sure_del);
		dialog.setDialogListener(new ConfirmDialog2.ConfirmListener() {
			@Override
			public void leftClick() {
				dialog.dismiss();
			}

			@Override
			public void rightClick() {
				dialog.dismiss();
				new BusinessInterface(activity).deleteGoodsAddress(address.getId(), new HttpResponseCallBack() {
					@Override
					public void onResponse(int action, int requestCode, int status, String msg) {
						// Only action 4 with status 0 counts as a deletion; any other answer shows
						// the server's message or, when that is empty, load_data_failed.
						if (action == 4 && status == 0) {
							activity.loadGoodsList();
						} else {
							Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		dialog.show();
		// Returning true consumes the long press.
		return true;
	}
}
