/*
 * Forwards barcode scanner calls across a binder. Each method packs its arguments into a parcel
 * and sends it under a fixed transaction code: 3 for load, 1 for close and 2 for detect.
 */
package com.google.mlkit.vision.barcode.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.a_2;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mlkit_vision_barcode.zzb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzd;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

/**
 * Client-side binder proxy for a remote {@link IBarcodeScanner}; each call is sent as a numbered transaction.
 */
public final class BarcodeScannerProxy extends zzb implements IBarcodeScanner {
   public BarcodeScannerProxy(IBinder binder) {
      super(binder, "com.google.mlkit.vision.barcode.internal.IBarcodeScanner");
   }

   @Override
   public final void load() throws RemoteException {
      this.zzb(3, this.zza());
   }

   @Override
   public final void close() throws RemoteException {
      this.zzb(1, this.zza());
   }

   @Override
   public final IObjectWrapper detect(IObjectWrapper image, VisionImageMetadataParcel metadata) throws RemoteException {
      Parcel data = zza();
      // The image must be written before the metadata, because the receiving side reads the two
      // arguments in the same order.
      zzd.zza(data, image);
      zzd.zza(data, metadata);
      // Only detect reads a result back, converting the reply into the wrapper it returns.
      return a_2.a(zza(2, data));
   }
}
