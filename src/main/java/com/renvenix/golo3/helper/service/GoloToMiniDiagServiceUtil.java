/*
 * Lazily created singleton that binds to a service in another package when it is built, and keeps
 * that service's AIDL proxy once the connection arrives. onClearDiagnose forwards to the proxy and
 * then sends a stop-diagnose broadcast. Until the asynchronous onServiceConnected has run, and
 * again after a disconnect, the call does nothing. onUnBindService releases the binding and drops
 * the singleton, so the next getInstance builds a new object and binds again.
 */
package com.renvenix.golo3.helper.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * 给外部模块用的(MiniDiag 模块)
 * 
 * */
public class GoloToMiniDiagServiceUtil {

	private IGoloToMiniDiagService mdService = null;
	private static GoloToMiniDiagServiceUtil mInstance;
	private Context mContext;

	private GoloToMiniDiagServiceUtil(Context context) {
		mContext = context;
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.renvenix.minidiag",
				"com.renvenix.minidiag.service.golo_to_minidiag_service"));
		if (mdService == null) {
			// bindService returns at once and the proxy only arrives later in onServiceConnected.
			// An onClearDiagnose made right after construction is therefore skipped. isBind
			// records whether binding started, and onUnBindService reads it.
			isBind = mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
		}

	}

	public static GoloToMiniDiagServiceUtil getInstance(Context context) {
		if (mInstance == null) {
			// Only the first call's context is kept and used for binding and broadcasts. Later
			// contexts are ignored until onUnBindService clears the instance.
			mInstance = new GoloToMiniDiagServiceUtil(context);
		}
		return mInstance;
	}

	/**
	 * 清除诊断, 并发送停止诊断广播
	 */
	public void onClearDiagnose() {
		try {
			if (mdService != null) {
				mdService.onClearDiagnose();
				Intent intent = new Intent("com.golo3.action.stop_diag");
				// The broadcast goes out only when the remote call returned without a
				// RemoteException. A skipped or failed call sends nothing.
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定服务时才会调用 必须要实现的方法 以下方法可以得到该远程服务 即客户端,IBinder对像
	 */
	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Dropping the proxy here makes onClearDiagnose a no-op until the system reconnects
			// and onServiceConnected sets it again.
			mdService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mdService = IGoloToMiniDiagService.Stub.asInterface(service);
		}
	};

	private boolean isBind = false;

	public void onUnBindService() {
		if (isBind) {
			mContext.unbindService(conn);
		}
		// Reset even when no binding was made, so a second call does not unbind twice.
		isBind = false;
		mInstance = null;
	}

}
