package com.renvenix.golo3.business.notify;

import com.renvenix.golo3.business.notice.DiagnosisNoticeManager;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * A pushed fault of a car's box (box id, fault code, VIN): counted as a diagnosis notice of that
 * box and told to the listeners as 1.
 */
public class CarErrorNotifyLogic extends PropertyObservable {

	public static final int CAR_ERROR = 1;

	public void notifyCarError(String pcbId, String code, String vin) {
		ServiceLocator.get(DiagnosisNoticeManager.class).put(pcbId, code);
		fireEvent(CAR_ERROR, pcbId, code, vin);
	}
}
