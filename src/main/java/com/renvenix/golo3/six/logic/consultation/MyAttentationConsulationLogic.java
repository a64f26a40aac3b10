/*
 * Single process-wide consultation logic for followed posts, created lazily on the first
 * getInstance call with the application context. It requests the same list endpoint as the answers
 * logic and keeps its cached list in step with follow actions, adding a post to datas when it is
 * followed and removing it when it is unfollowed.
 */
package com.renvenix.golo3.six.logic.consultation;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.Map;

/**
 * 查看 我的关注 封装逻辑
 */
public class MyAttentationConsulationLogic extends BaseVehicleConsultationLogic {

	private MyAttentationConsulationLogic(){
		super(ApplicationConfig.context);
	}
	
	private static class Instance{
		static MyAttentationConsulationLogic otherConsulationLogic = new MyAttentationConsulationLogic();
	}
	
	public static MyAttentationConsulationLogic getInstance(){
		return Instance.otherConsulationLogic;
	}

	@Override
	public void getConsultations(boolean isFirst, Map<String, String> params) {
		requestData(InterfaceConfig.GET_MY_MAINTENANCE_LIST, isFirst, params);
	}
	
	@Override
	protected void attentionHanlder(VehicleConsultation consultation,
			String type) {
		super.attentionHanlder(consultation, type);
		if ("1".equals(type)) {
			putData(consultation);
		}else {
			removeData(consultation);
		}
	}

}
