/*
 * Opens a dialog with a plain text field for replying to one rated service record. On confirm, the
 * trimmed text goes through AppraiseLogic with the record's id. Cancel, or an empty or all-space
 * reply, sends nothing.
 */
package com.renvenix.golo3.o2o.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.appraise.AppraiseLogic;
import com.renvenix.golo3.interfaces.o2o.model.OrderServerRecordBean;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * Reply button of a rated service record: asks for the reply and sends it as the shop's answer
 * to that rating.
 */
class ReplyClickListener implements View.OnClickListener {

	private final SellerOrderServiceRecordFragment fragment;
	private final OrderServerRecordBean orderBean;

	ReplyClickListener(SellerOrderServiceRecordFragment fragment, OrderServerRecordBean orderBean) {
		this.fragment = fragment;
		this.orderBean = orderBean;
	}

	@Override
	public void onClick(View v) {
		// Without an attached activity no dialog can be built, and without a record there is no id
		// to reply to.
		if (fragment.getActivity() == null || orderBean == null) {
			return;
		}
		// Final so that the confirm handler, which runs later, can read the text typed into this
		// same field.
		final EditText input = new EditText(fragment.getActivity());
		new AlertDialog.Builder(fragment.getActivity())
				.setView(input)
				.setNegativeButton(R.string.gre_cancel, null)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String content = input.getText().toString().trim();
						if (content.length() == 0) {
							return;
						}
						// The logic is looked up only at confirm time; when the locator has none,
						// the reply is dropped without notice.
						AppraiseLogic logic = ServiceLocator.get(AppraiseLogic.class);
						if (logic != null) {
							logic.replyAppraise(content, orderBean.getId());
						}
					}
				}).show();
	}
}
