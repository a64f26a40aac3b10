package com.renvenix.golo3.apply;

import android.view.View;

import com.renvenix.golo3.business.apply.model.CerApplyImageBean;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

/**
 * What the image tiles of the certification form do: pick more pictures for a row (1 card, 2
 * person, 3 diploma front, 4 diploma back), or remove the picture whose index the tile carries as
 * its tag, after the delete dialog is confirmed, and draw the row again.
 */
final class ApplyImages {

	private ApplyImages() {
	}

	/** The current list of one row. */
	static List<CerApplyImageBean> listOf(ApplyCertificationActivity activity, int type) {
		switch (type) {
		case 1:
			return activity.cardImages;
		case 2:
			return activity.personImages;
		case 3:
			return activity.fontImages;
		case 4:
			return activity.backImages;
		default:
			return null;
		}
	}

	/** Opens the picker for the free places of a row of num pictures. */
	static void pick(ApplyCertificationActivity activity, int type, int num) {
		List<CerApplyImageBean> current = listOf(activity, type);
		int free = num - (current == null ? 0 : current.size());
		if (free > 0) {
			ImagePicker.pickImages(activity, type, 2, free);
		}
	}

	/** Asks whether to delete the picture of the tile, and removes it when confirmed. */
	static void confirmRemove(final ApplyCertificationActivity activity, final List<CerApplyImageBean> imgs,
			final int type, View tile) {
		final Object tag = tile.getTag();
		if (!(tag instanceof Integer)) {
			return;
		}
		activity.showDeleteDialog();
		activity.confirmDialog.setConfirmClickListener(new ConfirmDialog2.ConfirmDialog2Click() {
			@Override
			public void clickSure() {
				activity.confirmDialog.dismiss();
				remove(activity, imgs, type, (Integer) tag);
			}
		});
	}

	/** Removes the picture at index from the row and draws the row again. */
	static void remove(ApplyCertificationActivity activity, List<CerApplyImageBean> imgs, int type, int index) {
		if (imgs == null || index < 0 || index >= imgs.size()) {
			return;
		}
		List<CerApplyImageBean> rest = new ArrayList<CerApplyImageBean>(imgs);
		rest.remove(index);
		activity.showImages(type, rest);
	}
}
