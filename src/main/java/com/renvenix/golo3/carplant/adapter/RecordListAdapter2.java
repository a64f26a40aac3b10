package com.renvenix.golo3.carplant.adapter;

import android.content.Context;

import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;

import java.util.List;

/**
 * The shared-records list as the share pages use it: the statistics list rows (the show type picks
 * which row layout a share gets), with the page's address and edit state kept for the page.
 */
public class RecordListAdapter2 extends CarGroupShareWithStatisticsAdapter {

	private String url;
	private boolean editMode;

	public RecordListAdapter2(Context context, List<CarGroupShareEntity> list) {
		super(context, list);
	}

	public void setShowType(int showType) {
		setType(showType);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void updateData(List<CarGroupShareEntity> list) {
		setData(list);
	}

	/** Drops the rows; the page calls it when it closes. */
	public void release() {
		setData(null);
	}
}
