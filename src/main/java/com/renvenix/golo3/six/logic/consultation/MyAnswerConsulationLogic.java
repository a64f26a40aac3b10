/*
 * Single process-wide instance of the consultation logic for the user's own answers, created
 * lazily through the nested class on the first getInstance call and bound to the application
 * context; its list requests go to the GET_MY_MAINTENANCE_LIST endpoint.
 */
package com.renvenix.golo3.six.logic.consultation;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.Map;

/**
 * 查看 我的回答 封装逻辑
 */
public class MyAnswerConsulationLogic extends BaseVehicleConsultationLogic {

	private MyAnswerConsulationLogic(){
		super(ApplicationConfig.context);
	}
	
	private static class Instance{
		static MyAnswerConsulationLogic otherConsulationLogic = new MyAnswerConsulationLogic();
	}
	
	public static MyAnswerConsulationLogic getInstance(){
		return Instance.otherConsulationLogic;
	}

	@Override
	public void getConsultations(boolean isFirst, Map<String, String> params) {
		requestData(InterfaceConfig.GET_MY_MAINTENANCE_LIST, isFirst, params);
	}

}
