package com.renvenix.golo3.setting.adapter;

import android.content.Context;

import com.renvenix.golo3.interfaces.im.mine.model.RedParent;

import java.util.List;

/**
 * Rows of the red-packet records: amount and time of each record (as RedParentAdapter). The rows
 * show no pictures, so pausing and closing the page leave nothing to stop.
 */
public class RedEnvelopesAdapter extends RedParentAdapter {

	public RedEnvelopesAdapter(Context context, List<RedParent> items) {
		super(context, items);
	}

	/** The page is paused: no picture loads run for these rows. */
	public void onPause() {
	}

	/** The page is closed: the rows are dropped. */
	public void onDestroy() {
		setData(null);
	}
}
