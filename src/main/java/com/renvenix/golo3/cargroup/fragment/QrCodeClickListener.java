package com.renvenix.golo3.cargroup.fragment;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * The group's QR code (saved as a picture when the group was shown) opens large, for someone to
 * scan it and join.
 */
class QrCodeClickListener implements View.OnClickListener {

	private final CarGroupInfoFragment fragment;

	QrCodeClickListener(CarGroupInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.qrContent == null || fragment.getActivity() == null) {
			return;
		}
		final Dialog dialog = new Dialog(fragment.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView image = new ImageView(fragment.getActivity());
		image.setImageBitmap(BitmapFactory.decodeFile(fragment.qrContent));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(image);
		dialog.show();
	}
}
