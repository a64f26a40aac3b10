package com.renvenix.golo3.carplant.adapter;

import android.content.Context;

import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;

import java.util.List;

/**
 * The members' shares of a group's month page, one row per member entry, drawn like the day
 * page's rows.
 */
public class CarGroupMemberShareAdapter extends CarGroupRecordShareAdapter {

	public CarGroupMemberShareAdapter(Context context, List<CarGroupShareEntity> list) {
		super(context, list);
	}
}
