/*
 * Declares the single binder call that builds a remote barcode scanner from its options.
 */
package com.google.mlkit.vision.barcode.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface BarcodeScannerCreator extends IInterface {
   IBarcodeScanner newBarcodeScanner(BarcodeScannerOptionsParcel options) throws RemoteException;
}
