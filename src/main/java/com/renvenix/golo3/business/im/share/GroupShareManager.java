package com.renvenix.golo3.business.im.share;

import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.tools.SingletonFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The car group shares the statistics screen holds (CarGroupShareLogic), as its charts read them.
 */
public class GroupShareManager {

	/**
	 * The shares of the kind for the day (or month) the statistics screen loaded; empty when it
	 * holds none for that date.
	 */
	public List<CarGroupShareEntity> getShareList(String date, int plantType) {
		CarGroupShareLogic logic = SingletonFactory.getInstance(CarGroupShareLogic.class);
		List<CarGroupShareEntity> list = null;
		if (date != null && date.equals(logic.getDayOf(plantType))) {
			list = logic.getDayList(plantType);
		} else if (date != null && date.equals(logic.getMonthOf(plantType))) {
			list = logic.getMonthList(plantType);
		}
		return list == null ? new ArrayList<CarGroupShareEntity>() : new ArrayList<CarGroupShareEntity>(list);
	}
}
