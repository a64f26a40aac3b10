package com.renvenix.golo3.carplant.adapter;

import android.content.Context;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;

import java.util.List;

/**
 * The shares of a group's day page: the statistics rows of the plant type (3 reports, 4
 * reminders, 5 trips), with the image loader the list pauses while it flings.
 */
public class CarGroupRecordShareAdapter extends CarGroupShareWithStatisticsAdapter {

	private final FinalBitmap bitmapLoader;

	public CarGroupRecordShareAdapter(Context context, List<CarGroupShareEntity> list) {
		super(context, list);
		bitmapLoader = new FinalBitmap(context);
	}

	public void setPlantType(int plantType) {
		setType(plantType);
	}

	public FinalBitmap getBitmapLoader() {
		return bitmapLoader;
	}

	public void updateData(List<CarGroupShareEntity> list) {
		setData(list);
	}

	public void resume() {
		bitmapLoader.resume();
	}

	public void pause() {
		bitmapLoader.pause();
	}

	public void release() {
		bitmapLoader.release();
	}
}
