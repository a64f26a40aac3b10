/*
 * A singleton for the whole process that hands diagnosis events to DiagnoseCallBackService through
 * IDiagnoseService. The constructor binds to that service by explicit component name. conn sets
 * mService when the connection arrives and clears it on disconnect. Binding is asynchronous, so
 * calls made right after the first getInstance take the broadcast fallback. When no binder is
 * connected, every forwarding method logs and then sends the action and extras the service would
 * have sent. onBTConnectFail adds an early exit. A RemoteException is only logged, and that event
 * is not broadcast. onUnBindService ends the binding and clears the singleton.
 */
package com.renvenix.golo3.helper.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;

import com.renvenix.golo3.tools.ErrorLogUtils;
import com.mibevik.expedition.util.DiagnoseService;

import java.util.ArrayList;
import java.util.List;

/**
 * 将诊断回调转交给DiagnoseCallBackService，未绑定时直接发送广播
 */
public class DiagnoseServiceUtil {
	/**
	 * This is the context from the first getInstance call. It is used both for binding and for the
	 * fallback broadcasts for as long as the instance lives.
	 */
	private Context mContext;
	public IDiagnoseService mService = null;
	private boolean mBound = false;
	/**
	 * This is cleared only by onUnBindService. Until then, every getInstance call returns this
	 * same object.
	 */
	private static DiagnoseServiceUtil mInstance = null;

	private DiagnoseServiceUtil(Context context) {
		this.mContext = context;
		Intent intent = new Intent();
		ComponentName comName = new ComponentName("com.renvenix.golo3",
				"com.renvenix.golo3.helper.service.DiagnoseCallBackService");

		intent.setComponent(comName);
		if(mService == null) {
			// bindService returns at once, and mService stays null until onServiceConnected runs.
			// mBound records that a binding was requested, so that onUnBindService knows it has to
			// unbind.
			mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
			mBound = true;
		}
	}

	public static DiagnoseServiceUtil getInstance(Context context) {
		// The context passed on later calls is ignored while an instance exists.
		if (mInstance == null) {
			mInstance = new DiagnoseServiceUtil(context);
		}

		return mInstance;

	}

	public void setResult(List<FaultModel> value) {
		try {
			// An example trace: just after getInstance and before the connection arrives, mService
			// is null. The else branch then broadcasts Fault_Result with key "val", just as the
			// service would.
			if (mService != null) {
				mService.onFaultResult(value);
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "setResult ------> mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.Fault_Result");
				// The cast needs the caller's list to be an ArrayList at runtime.
				intent.putParcelableArrayListExtra("val",  (ArrayList<? extends Parcelable>) value);
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "setResult ------> RemoteException", "ing");
		}

	}

	public void setDataStreamList(List<DataStreamModel> datastreamlists) {
		try {
			if (mService != null) {
				mService.onDataStreamResult(datastreamlists);
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "setDataStreamList -------> mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.DataStream_Result");
				intent.putParcelableArrayListExtra("data_stream", (ArrayList<? extends Parcelable>) datastreamlists);
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "setDataStreamList -------> RemoteException", "ing");
		}
	}
	
	public void setDiagProgress(int progress) {
		try {
			if (mService != null) {
				mService.onDiagProgress(progress);
				ErrorLogUtils.log("DiagnoseServiceUtils", "setDiagProgress --------> progress=" + progress, "ing");
			}else{
				ErrorLogUtils.log("DiagnoseServiceUtils", "setDiagProgress --------> mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.Diagnose_Progress");
				intent.putExtra("progress", progress);
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "setDiagProgress --------> RemoteException", "ing");
		}
	}

	public void onBTConnectFail() {
		// While the static flag DiagnoseService.golo1s_diagcomp is true, this event is dropped on
		// both the binder path and the broadcast path.
		if (DiagnoseService.golo1s_diagcomp) {
			return;
		}
		try {
			if (mService != null) {
				mService.onBTConnectFail();
			}else{
				ErrorLogUtils.log("DiagnoseServiceUtils", "onBTConnectFail --------> mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.Diagnose_BT_Connect_Fail");
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onBTConnectFail --------> RemoteException", "ing");
		}

	}

	public void onDiagnoseFail(int Code) {
		try {
			if (mService != null) {
				mService.onDiagnoseFail(Code);
			}else{
				ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagnoseFail -------> mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.Diagnose_Fail");
				intent.putExtra("error_code", Code);
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagnoseFail -------> RemoteException", "ing");
		}

	}

	public void onDiagGoinSystemError() {
		try {
			if (mService != null) {
				mService.onDiagGoinSystemError();
			}else{
				ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagGoinSystemError -------> mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.diag_go_in_system_error");
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagGoinSystemError -------> RemoteException", "ing");
		}
	}

	public void onUpgradeError(int error_code) {
		try {
			if (mService != null) {
				mService.onUpgradeError(error_code);
			}else{
				ErrorLogUtils.log("DiagnoseServiceUtils", "onUpgradeError -------> mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.DownloadBin_Upgrade_Error");
				intent.putExtra("downloadbin_upgrade_error_code", error_code);
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onUpgradeError -------> RemoteException", "ing");
		}
	}

	public void onUpgradeComplete() {
		try {
			if (mService != null) {
				mService.onUpgradeComplete();
			}else{
				ErrorLogUtils.log("DiagnoseServiceUtils", "onUpgradeComplete -------> mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.DownloadBin_Upgrade_Complete");
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onUpgradeComplete -------> RemoteException", "ing");
		}
	}

	public void onUpgradeProgress(int progress) {
		try {
			if (mService != null) {
				mService.onUpgradeProgress(progress);
			}else{
				ErrorLogUtils.log("DiagnoseServiceUtils", "onUpgradeProgress -------> mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.DownloadBin_Upgrade_Progress");
				intent.putExtra("downloadbin_upgrade_progress", progress);
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onUpgradeProgress -------> RemoteException", "ing");
		}

	}

	public void onCallbackDPUVersion(String device_serialno,
			String dpu_version) {
		try {
			if (mService != null) {
				mService.onCallbackDPUVersion(device_serialno, dpu_version);
			}else{
				ErrorLogUtils.log("DiagnoseServiceUtils", "onCallbackDPUVersion -------> mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.DPU_Version");
				intent.putExtra("device_serialno", device_serialno);
				intent.putExtra("dpu_version", dpu_version);
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onCallbackDPUVersion -------> RemoteException", "ing");
		}
	}
	
	/**
	 * These parameters are ArrayList, so the broadcast branch needs no cast. They still pass to
	 * the interface methods that take List.
	 */
	public void onExaminationComplete(ArrayList<FaultModel> faultlist,
			ArrayList<DataStreamModel> datastreamlists) {
		try {
			if (mService != null) {
				mService.onExaminationComplete(faultlist, datastreamlists);
			}else{
				ErrorLogUtils.log("DiagnoseServiceUtils", "onExaminationComplete -------> mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.examination_complete");
				intent.putParcelableArrayListExtra("val", faultlist);
				intent.putParcelableArrayListExtra("data_stream", datastreamlists);
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onExaminationComplete -------> RemoteException", "ing");
		}
	}
	public void onDiagnoseResult(ArrayList<FaultSysBean> faultSysList,
			ArrayList<DataStreamModel> datastreamlists) {
		try {
			if (mService != null) {
				mService.onDiagnoseResult(faultSysList, datastreamlists);
			}else{
				ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagnoseResult -------> mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.diagnose_result");
				intent.putParcelableArrayListExtra("fault_result", faultSysList);
				intent.putParcelableArrayListExtra("data_stream_result", datastreamlists);
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagnoseResult -------> RemoteException", "ing");
		}
	}
	
	public void onDiagnoseComplete(String result) {
		try {
			if (mService != null) {
				mService.onDiagnoseComplete(result);
			}else{
				ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagnoseComplete --------> mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.diagnose.completes");
				intent.putExtra("result", result);
				mContext.sendBroadcast(intent);
			}
		} catch (RemoteException e) {
			// Unlike the other methods, this catch does not print the stack trace.
			ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagnoseComplete --------> RemoteException", "ing");
		}
	}
	
	/**
	 * Unbinds whenever a binding was made. The instance is dropped in every case, so the next getInstance
	 * creates a new instance and a new binding.
	 */
	public void onUnBindService() {
		ErrorLogUtils.log("DiagnoseServiceUtils", "onUnBindService", "ing");
		// mBound guards the unbind because unbindService throws IllegalArgumentException for a
		// connection that is not registered.
		if (mBound) {
			mContext.unbindService(conn);
			mBound = false;
		}
		mInstance = null;
	}
	
	private ServiceConnection conn = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// The system calls this when the connection to the service is lost. The binding stays
			// registered, and until onServiceConnected runs again, every method uses the broadcast
			// fallback.
			mService = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// asInterface returns the Stub itself when the service runs in this process and a
			// proxy otherwise. Calls through mService work the same way in both cases.
			mService = IDiagnoseService.Stub.asInterface(service);
		}
	};
}
