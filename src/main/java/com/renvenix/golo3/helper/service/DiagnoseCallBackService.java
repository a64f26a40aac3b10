/*
 * A bound service whose binder implements IDiagnoseService and turns each incoming callback into a
 * broadcast Intent. Every callback builds an intent with a fixed action, copies its arguments into
 * extras and calls sendBroadcast. The methods that return an int always return 0. Binding creates
 * the GoloToMiniDiagServiceUtil instance for this service, and unbinding tells that instance to
 * drop its binding. The actions and extra keys are the same ones DiagnoseServiceUtil broadcasts
 * when it has no binder, so receivers get identical intents on both paths.
 */
package com.renvenix.golo3.helper.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseCallBackService extends Service {
	
	@Override
	public IBinder onBind(Intent intent) {
		// getInstance is called only for its side effect. The returned object is not used.
		GoloToMiniDiagServiceUtil.getInstance(DiagnoseCallBackService.this);
		return ids;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		GoloToMiniDiagServiceUtil.getInstance(DiagnoseCallBackService.this).onUnBindService();
		// Returning true makes the system call onRebind, not onBind, when clients bind again.
		// onRebind is not overridden, so this getInstance call does not run again for those later
		// binds.
		return true;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * This binder is what onBind hands to clients. Each method only broadcasts, so nothing it
	 * receives is kept in the service.
	 */
	IDiagnoseService.Stub ids = new IDiagnoseService.Stub() {

		@SuppressWarnings("unchecked")
		@Override
		public int onFaultResult(List<FaultModel> faultlist) throws RemoteException {
			Intent intent = new Intent("com.golo3.action.Fault_Result");
			// putParcelableArrayListExtra needs an ArrayList, hence the unchecked cast. It holds
			// only if the list object is an ArrayList at runtime.
			intent.putParcelableArrayListExtra("val", (ArrayList<? extends Parcelable>) faultlist);
			sendBroadcast(intent);
			// The returned 0 is a fixed value and does not depend on the list.
			return 0;
		}
		
		@Override
		public void onDiagProgress(int progress) throws RemoteException {
			Intent intent = new Intent("com.golo3.action.Diagnose_Progress");
			intent.putExtra("progress", progress);
			sendBroadcast(intent);
		}

		@SuppressWarnings("unchecked")
		@Override
		public int onDataStreamResult(List<DataStreamModel> datastreamlist)
				throws RemoteException {
			Intent intent = new Intent("com.golo3.action.DataStream_Result");
			intent.putParcelableArrayListExtra("data_stream", (ArrayList<? extends Parcelable>) datastreamlist);
			sendBroadcast(intent);
			return 0;
		}

		@Override
		public void onBTConnectFail() throws RemoteException {
			Intent intent = new Intent("com.golo3.action.Diagnose_BT_Connect_Fail");
			sendBroadcast(intent);
		}

		@Override
		public void onDiagnoseFail(int error_code) throws RemoteException {
			Intent intent = new Intent("com.golo3.action.Diagnose_Fail");
			intent.putExtra("error_code", error_code);
			sendBroadcast(intent);
		}
		
		@Override
		public void onUpgradeError(int error_code) throws RemoteException {
			Intent intent = new Intent("com.golo3.action.DownloadBin_Upgrade_Error");
			intent.putExtra("downloadbin_upgrade_error_code", error_code);
			sendBroadcast(intent);
		}

		@Override
		public void onUpgradeProgress(int progress) throws RemoteException {
			Intent intent = new Intent("com.golo3.action.DownloadBin_Upgrade_Progress");
			intent.putExtra("downloadbin_upgrade_progress", progress);
			sendBroadcast(intent);
		}

		@Override
		public void onCallbackDPUVersion(String serialno, String dpu_version)
				throws RemoteException {
			Intent intent = new Intent("com.golo3.action.DPU_Version");
			intent.putExtra("device_serialno", serialno);
			intent.putExtra("dpu_version", dpu_version);
			sendBroadcast(intent);
		}

		@Override
		public void onUpgradeComplete() throws RemoteException {
			Intent intent = new Intent("com.golo3.action.DownloadBin_Upgrade_Complete");
			sendBroadcast(intent);
		}

		@Override
		public void onDiagGoinSystemError() throws RemoteException {
			Intent intent = new Intent("com.golo3.action.diag_go_in_system_error");
			sendBroadcast(intent);
		}
		
		@Override
		public void onDiagnoseComplete(String result) throws RemoteException {
			Intent intent = new Intent("com.golo3.action.diagnose.completes");
			intent.putExtra("result", result);
			sendBroadcast(intent);
		}
		@SuppressWarnings("unchecked")
		@Override
		public int onExaminationComplete(List<FaultModel> faultlist, List<DataStreamModel> datastreamlist)
				throws RemoteException {
			Intent intent = new Intent("com.golo3.action.examination_complete");
			// The keys "val" and "data_stream" are the same ones used by onFaultResult and
			// onDataStreamResult. Only the action tells receivers these lists arrived together.
			intent.putParcelableArrayListExtra("val", (ArrayList<? extends Parcelable>) faultlist);
			intent.putParcelableArrayListExtra("data_stream", (ArrayList<? extends Parcelable>) datastreamlist);
			sendBroadcast(intent);
			return 0;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public int onDiagnoseResult(List<FaultSysBean> faultSysList,
				List<DataStreamModel> datastreamlist) throws RemoteException {
			Intent intent = new Intent("com.golo3.action.diagnose_result");
			// This callback uses its own keys, "fault_result" and "data_stream_result", and
			// carries FaultSysBean groups rather than FaultModel items.
			intent.putParcelableArrayListExtra("fault_result", (ArrayList<? extends Parcelable>) faultSysList);
			intent.putParcelableArrayListExtra("data_stream_result", (ArrayList<? extends Parcelable>) datastreamlist);
			sendBroadcast(intent);
			return 0;
		}
	};
	
}
