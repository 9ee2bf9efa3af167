/*
 * Declares the binder interface of a barcode scanner and a stub that dispatches incoming
 * transaction codes to it. The stub's zza routes code 1 to a_, code 2 to zza and code 3 to zzb.
 * For code 2 it reads an image wrapper and metadata from the data parcel and writes the returned
 * wrapper to the reply. Unknown codes return false.
 */
package com.google.mlkit.vision.barcode.internal;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

public interface IBarcodeScanner extends IInterface {

  void a_() throws RemoteException;


  IObjectWrapper zza(
      IObjectWrapper data, VisionImageMetadataParcel metadata)
      throws RemoteException;

  void zzb() throws RemoteException;

  abstract class zza extends com.google.android.gms.internal.mlkit_vision_barcode.zza implements IBarcodeScanner {
    public zza() {
      // This descriptor identifies the interface on the binder; caller and stub must use the same
      // string.
      super("com.google.mlkit.vision.barcode.internal.IBarcodeScanner");
    }

    @Override
    public final boolean zza(
        int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case 1:
          a_();
          reply.writeNoException();
          break;
        case 2:
          // Reads the strong binder before the metadata parcel, so the calling side must write
          // them in that order.
          IObjectWrapper objectWrapper =
              zza(
                  IObjectWrapper.Stub.asInterface(
                      data.readStrongBinder()),
                  com.google.android.gms.internal.mlkit_vision_barcode.zzd
                      .zza(data, VisionImageMetadataParcel.CREATOR));
          // The no-exception marker has to come before the result so the reader sees status first,
          // then the wrapper.
          reply.writeNoException();
          com.google.android.gms.internal.mlkit_vision_barcode.zzd
              .zza(reply, objectWrapper);
          break;
        case 3:
          zzb();
          reply.writeNoException();
          break;
        default:
          // Returning false marks the transaction as not handled by this stub.
          return false;
      }

      return true;
    }
  }
}
