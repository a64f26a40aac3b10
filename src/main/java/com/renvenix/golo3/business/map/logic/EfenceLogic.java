package com.renvenix.golo3.business.map.logic;

import android.content.Context;

import com.renvenix.golo3.interfaces.map.interfaces.EfenceInterface;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.List;

import org.json.JSONObject;

/**
 * Results are sent through fireEvent with EFENCE_LIST. The first element is the status "empty",
 * "suc" or "fail", and only "suc" carries the list.
 */
public class EfenceLogic extends PropertyObservable {
	
	public final static int EFENCE_LIST = 0x000000001;
	public final static int EFENCE_ADD = 0x000000002;
	private static EfenceLogic mLogic;
	private EfenceInterface mInterface;

	/**
	 * Lazy singleton without synchronization. The context from the first call is kept, and later
	 * contexts are ignored.
	 */
	public static EfenceLogic getInstance(Context context) {
		if(mLogic == null){
			mLogic = new EfenceLogic(context);
		}
		return mLogic;
	}

	public EfenceLogic(Context context) {
		mInterface = new EfenceInterface(context);
	}
	
	public void getEfenceList(String male_id,String car_id){
		mInterface.geEFenceListFromServer(male_id, car_id, new BaseInterface.HttpResponseEntityCallBack<List<EFence>>() {

			@Override
			public void onResponse(int errorCode, String message, List<EFence> data) {
				switch (errorCode) {
				// no data
				case -9996:
					fireEvent(EFENCE_LIST, new Object[] { "empty" });
					break;
					
				case 0:
					fireEvent(EFENCE_LIST, new Object[] { "suc",data });
					break;
				default:
					fireEvent(EFENCE_LIST, new Object[] { "fail"});
					break;
				}
			}
		});
	}
	
	public void setMutiEfenceAlarm(String serial_no){
		mInterface.setMutiEfenceAlarm(serial_no, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

			@Override
			public void onResponse(int errorCode, String message, JSONObject data) {
              		
			}			
		});
	}
	
	public void destroy() {
		mInterface.cancelRequest();
	}

}
