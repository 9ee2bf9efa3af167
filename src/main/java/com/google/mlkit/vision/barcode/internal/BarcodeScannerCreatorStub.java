package com.google.mlkit.vision.barcode.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_barcode.zza;
import com.google.android.gms.internal.mlkit_vision_barcode.zzd;

/**
 * Subclasses supply newBarcodeScanner; this class only unpacks the incoming call.
 */
public abstract class BarcodeScannerCreatorStub extends zza implements BarcodeScannerCreator {
   public BarcodeScannerCreatorStub() {
      super("com.google.mlkit.vision.barcode.internal.IBarcodeScannerCreator");
   }

   // Transaction 1 creates a scanner from the passed options; other codes are not handled here.
   @Override
   public final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 1) {
         return false;
      } else {
         // Reads the options the caller wrote into the request parcel.
         BarcodeScannerOptionsParcel options = zzd.zza(data, BarcodeScannerOptionsParcel.CREATOR);
         IBarcodeScanner scanner = this.newBarcodeScanner(options);
         // The no-exception header must come before the result, since the caller reads the
         // exception status first.
         reply.writeNoException();
         zzd.zza(reply, scanner);
         return true;
      }
   }

   /** Returns the local implementation if the binder lives in this process, otherwise a proxy for it. */
   public static BarcodeScannerCreator asInterface(IBinder binder) {
      // A null binder gives null rather than a proxy.
      if (binder == null) {
         return null;
      } else {
         // This is the same descriptor as in the constructor, so an in-process object is returned
         // directly.
         IInterface localInterface = binder.queryLocalInterface("com.google.mlkit.vision.barcode.internal.IBarcodeScannerCreator");
         if (localInterface instanceof BarcodeScannerCreator) {
            return (BarcodeScannerCreator)localInterface;
         } else {
            return new BarcodeScannerCreatorProxy(binder);
         }
      }
   }
}
