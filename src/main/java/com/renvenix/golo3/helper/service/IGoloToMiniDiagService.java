package com.renvenix.golo3.helper.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls from the app into the diagnosis side: onClearDiagnose switches the engine out of diagnosis.
 * Written in the shape the aidl tool gives a binder interface: Stub is the service side,
 * Stub.asInterface gives the local object in the same process and a Proxy across processes.
 */
public interface IGoloToMiniDiagService extends IInterface {

	int onClearDiagnose() throws RemoteException;

	abstract class Stub extends Binder implements IGoloToMiniDiagService {

		private static final String DESCRIPTOR = "com.renvenix.golo3.helper.service.IGoloToMiniDiagService";

		static final int TRANSACTION_onClearDiagnose = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IGoloToMiniDiagService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IGoloToMiniDiagService) {
				return (IGoloToMiniDiagService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onClearDiagnose: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.onClearDiagnose();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IGoloToMiniDiagService {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public int onClearDiagnose() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onClearDiagnose, _data, _reply, 0);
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
