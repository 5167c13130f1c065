// Stand-in for the printer SDK's GpService AIDL interface: the calls the app makes on the bound print service.
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface GpService {
	int openPort(int printerId, int portType, String address, int portNumber) throws RemoteException;

	void closePort(int printerId) throws RemoteException;

	int getPrinterCommandType(int printerId) throws RemoteException;

	int queryPrinterStatus(int printerId, int timeout, int requestCode) throws RemoteException;

	int sendEscCommand(int printerId, String base64) throws RemoteException;

	int sendLabelCommand(int printerId, String base64) throws RemoteException;

	abstract class Stub extends Binder implements GpService {
		public static GpService asInterface(IBinder binder) {
			return binder instanceof GpService ? (GpService) binder : null;
		}
	}
}
