/*
 * Bound Android service that hands other processes an AIDL stub. When a client calls
 * onClearDiagnose through the binder, the service logs the call, asks the native layer to switch
 * diagnosis mode, and answers 1.
 */
package com.renvenix.golo3.helper.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.mibevik.expedition.ndk.CarDiag;
import com.mibevik.expedition.util.EricLogUtil;

public class GoloCallbackService extends Service {

	IGoloToMiniDiagService.Stub iCallbackService = new IGoloToMiniDiagService.Stub() {

		@Override
		public int onClearDiagnose() throws RemoteException {
			EricLogUtil.d("---------> aidl GoloCallbackService  onClearDiagnose");
			// 通过 native 接口切换诊断模式
			CarDiag.setDiagModeJNI(new byte[] { -1, 2, -1 }, 3);
			// Returns 1 whatever happened in the native call, because its result is not read.
			return 1;
		}

	};

	@Override
	public IBinder onBind(Intent intent) {
		EricLogUtil.d("---------> aidl GoloCallbackService  onBind");
		// Every bind gets this one stub instance, so all clients share it.
		return iCallbackService;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		EricLogUtil.d("---------> aidl GoloCallbackService  onUnbind");
		return super.onUnbind(intent);
	}

}
