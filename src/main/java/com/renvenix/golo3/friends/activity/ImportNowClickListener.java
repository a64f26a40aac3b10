package com.renvenix.golo3.friends.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * "Import now" in the import-contacts dialog: as "later", then the phone contacts screen opens.
 */
class ImportNowClickListener extends ImportLaterClickListener {

	ImportNowClickListener(MyFriendsFragment fragment, Dialog dialog) {
		super(fragment, dialog);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		fragment.context.startActivity(new Intent(fragment.context, PhoneFriendsActivity.class));
	}
}
