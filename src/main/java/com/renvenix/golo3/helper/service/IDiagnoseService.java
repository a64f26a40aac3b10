/*
 * Binder contract through which the diagnosis side pushes events to the app: progress, failures,
 * upgrade status, the serial number and version of onCallbackDPUVersion, and result lists of
 * faults, fault systems and data streams. Across processes the caller's Proxy packs the arguments
 * into a Parcel and sends them with transact. The Stub's onTransact unpacks them in the same order
 * and calls the implementation. The reply carries any exception and, for the four list methods, an
 * int. Every call is two-way, so the caller waits until the implementation returns.
 */
package com.renvenix.golo3.helper.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Callbacks from the diagnosis service to the app: progress, faults, data streams, results and errors.
 * Written in the shape the aidl tool gives a binder interface: Stub is the service side,
 * Stub.asInterface gives the local object in the same process and a Proxy across processes.
 */
public interface IDiagnoseService extends IInterface {

	/**
	 * The int returned by each of the four list methods is written into the reply and handed back
	 * to the caller unchanged; the code here gives it no fixed meaning.
	 */
	int onFaultResult(List<FaultModel> faultlist) throws RemoteException;

	void onDiagProgress(int progress) throws RemoteException;

	int onDataStreamResult(List<DataStreamModel> datastreamlist) throws RemoteException;

	void onBTConnectFail() throws RemoteException;

	void onDiagnoseFail(int error_code) throws RemoteException;

	void onUpgradeError(int error_code) throws RemoteException;

	void onUpgradeProgress(int progress) throws RemoteException;

	void onCallbackDPUVersion(String serialno, String dpu_version) throws RemoteException;

	void onUpgradeComplete() throws RemoteException;

	void onDiagGoinSystemError() throws RemoteException;

	void onDiagnoseComplete(String result) throws RemoteException;

	int onExaminationComplete(List<FaultModel> faultlist, List<DataStreamModel> datastreamlist) throws RemoteException;

	int onDiagnoseResult(List<FaultSysBean> faultSysList, List<DataStreamModel> datastreamlist) throws RemoteException;

	/**
	 * Subclass this to receive the callbacks. Calls from another process arrive on a binder
	 * thread, not the main thread, so an implementation that touches views must hand the work off.
	 */
	abstract class Stub extends Binder implements IDiagnoseService {

		/**
		 * The Proxy writes this token first and every transaction checks it, so both ends must use
		 * this exact string; queryLocalInterface also matches on it.
		 */
		private static final String DESCRIPTOR = "com.renvenix.golo3.helper.service.IDiagnoseService";

		/**
		 * Wire codes that name each call: onFaultResult is FIRST_CALL_TRANSACTION + 0, that is 1,
		 * up to onDiagnoseResult at 13. Proxy and Stub must be built from the same numbering, and
		 * inserting a method in between shifts every later code.
		 */
		static final int TRANSACTION_onFaultResult = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_onDiagProgress = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onDataStreamResult = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_onBTConnectFail = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_onDiagnoseFail = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_onUpgradeError = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_onUpgradeProgress = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_onCallbackDPUVersion = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_onUpgradeComplete = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_onDiagGoinSystemError = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_onDiagnoseComplete = IBinder.FIRST_CALL_TRANSACTION + 10;
		static final int TRANSACTION_onExaminationComplete = IBinder.FIRST_CALL_TRANSACTION + 11;
		static final int TRANSACTION_onDiagnoseResult = IBinder.FIRST_CALL_TRANSACTION + 12;

		/**
		 * Registers this object under DESCRIPTOR, which is how queryLocalInterface in asInterface
		 * finds it within the same process.
		 */
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null, so callers must check the result. When the local object is
		 * returned, calls go straight to it with no Parcel at all, and the implementation receives
		 * the caller's own list objects.
		 */
		public static IDiagnoseService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IDiagnoseService) {
				return (IDiagnoseService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Each case reads arguments in the order the Proxy wrote them and calls the
		 * implementation. It then writes writeNoException before any result, because the Proxy
		 * calls readException before readInt. Returning true marks the code as handled.
		 */
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers the standard descriptor query, and does so without the interface check.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onFaultResult: {
				// Throws if the caller's first token is not DESCRIPTOR, before any argument is
				// read.
				data.enforceInterface(DESCRIPTOR);
				// A list the Proxy sent as null arrives here as null, because writeTypedList
				// writes -1 for null and createTypedArrayList turns -1 back into null; an empty
				// list stays empty.
				List<FaultModel> faultlist = data.createTypedArrayList(FaultModel.CREATOR);
				int _result = this.onFaultResult(faultlist);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_onDiagProgress: {
				data.enforceInterface(DESCRIPTOR);
				int progress = data.readInt();
				this.onDiagProgress(progress);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onDataStreamResult: {
				data.enforceInterface(DESCRIPTOR);
				List<DataStreamModel> datastreamlist = data.createTypedArrayList(DataStreamModel.CREATOR);
				int _result = this.onDataStreamResult(datastreamlist);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_onBTConnectFail: {
				data.enforceInterface(DESCRIPTOR);
				this.onBTConnectFail();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onDiagnoseFail: {
				data.enforceInterface(DESCRIPTOR);
				int error_code = data.readInt();
				this.onDiagnoseFail(error_code);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onUpgradeError: {
				data.enforceInterface(DESCRIPTOR);
				int error_code = data.readInt();
				this.onUpgradeError(error_code);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onUpgradeProgress: {
				data.enforceInterface(DESCRIPTOR);
				int progress = data.readInt();
				this.onUpgradeProgress(progress);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onCallbackDPUVersion: {
				data.enforceInterface(DESCRIPTOR);
				String serialno = data.readString();
				String dpu_version = data.readString();
				this.onCallbackDPUVersion(serialno, dpu_version);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onUpgradeComplete: {
				data.enforceInterface(DESCRIPTOR);
				this.onUpgradeComplete();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onDiagGoinSystemError: {
				data.enforceInterface(DESCRIPTOR);
				this.onDiagGoinSystemError();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onDiagnoseComplete: {
				data.enforceInterface(DESCRIPTOR);
				String result = data.readString();
				this.onDiagnoseComplete(result);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onExaminationComplete: {
				data.enforceInterface(DESCRIPTOR);
				// Faults are read before data streams because the Proxy writes them in that order;
				// swapping either side would misread the Parcel.
				List<FaultModel> faultlist = data.createTypedArrayList(FaultModel.CREATOR);
				List<DataStreamModel> datastreamlist = data.createTypedArrayList(DataStreamModel.CREATOR);
				int _result = this.onExaminationComplete(faultlist, datastreamlist);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_onDiagnoseResult: {
				data.enforceInterface(DESCRIPTOR);
				// Each element is rebuilt through FaultSysBean.CREATOR, so that type's reading
				// must match the writeToParcel the sender's writeTypedList uses.
				List<FaultSysBean> faultSysList = data.createTypedArrayList(FaultSysBean.CREATOR);
				List<DataStreamModel> datastreamlist = data.createTypedArrayList(DataStreamModel.CREATOR);
				int _result = this.onDiagnoseResult(faultSysList, datastreamlist);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			}
			// Codes not handled above go to Binder, which handles its own built-in codes and
			// returns false for the rest.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Caller side across processes: each method packs its arguments, sends them with transact
		 * and unpacks the reply. mRemote is the other process's binder, and asBinder returns it.
		 */
		private static class Proxy implements IDiagnoseService {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public int onFaultResult(List<FaultModel> faultlist) throws RemoteException {
				// Both Parcels come from the shared pool and go back to it in the finally block,
				// even when transact throws; neither may be used after recycle.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				// Declared outside the try so the value read from the reply survives the recycling
				// in finally.
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Writes the element count, or -1 for a null list, then each FaultModel
					// through its writeToParcel.
					_data.writeTypedList(faultlist);
					// Flags 0 makes this a two-way call: this thread blocks until the remote
					// onTransact has returned and filled the reply.
					mRemote.transact(Stub.TRANSACTION_onFaultResult, _data, _reply, 0);
					// Rethrows an exception the other side put in the reply. On success it
					// consumes the marker from writeNoException, so that readInt lands on the
					// result.
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void onDiagProgress(int progress) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(progress);
					mRemote.transact(Stub.TRANSACTION_onDiagProgress, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int onDataStreamResult(List<DataStreamModel> datastreamlist) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeTypedList(datastreamlist);
					mRemote.transact(Stub.TRANSACTION_onDataStreamResult, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Calls without arguments still send the interface token, because the Stub's
			 * enforceInterface expects it.
			 */
			@Override
			public void onBTConnectFail() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onBTConnectFail, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onDiagnoseFail(int error_code) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(error_code);
					mRemote.transact(Stub.TRANSACTION_onDiagnoseFail, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onUpgradeError(int error_code) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(error_code);
					mRemote.transact(Stub.TRANSACTION_onUpgradeError, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onUpgradeProgress(int progress) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(progress);
					mRemote.transact(Stub.TRANSACTION_onUpgradeProgress, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * serialno is written before dpu_version and the Stub reads them in that order; a null
			 * string passes through as null.
			 */
			@Override
			public void onCallbackDPUVersion(String serialno, String dpu_version) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(serialno);
					_data.writeString(dpu_version);
					mRemote.transact(Stub.TRANSACTION_onCallbackDPUVersion, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onUpgradeComplete() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onUpgradeComplete, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onDiagGoinSystemError() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onDiagGoinSystemError, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onDiagnoseComplete(String result) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(result);
					mRemote.transact(Stub.TRANSACTION_onDiagnoseComplete, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int onExaminationComplete(List<FaultModel> faultlist, List<DataStreamModel> datastreamlist) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The order here must match the Stub: the fault list first, then the data
					// streams.
					_data.writeTypedList(faultlist);
					_data.writeTypedList(datastreamlist);
					mRemote.transact(Stub.TRANSACTION_onExaminationComplete, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int onDiagnoseResult(List<FaultSysBean> faultSysList, List<DataStreamModel> datastreamlist) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeTypedList(faultSysList);
					_data.writeTypedList(datastreamlist);
					mRemote.transact(Stub.TRANSACTION_onDiagnoseResult, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

		}
	}
}
