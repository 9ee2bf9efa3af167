/*
 * Carries one int of barcode formats through a Parcel in the SafeParcelable field-header layout.
 * writeToParcel stores it as field id 1 inside an object header, and CREATOR rebuilds the object
 * through the annotated constructor.
 */
package com.google.mlkit.vision.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "BarcodeScannerOptionsParcelCreator")
public class BarcodeScannerOptionsParcel extends AbstractSafeParcelable {

  public static final Parcelable.Creator<BarcodeScannerOptionsParcel> CREATOR =
      new zzd();

  /**
   * Id 1 must match both the constructor parameter id and the id passed to writeInt below, or the
   * value will not round-trip.
   */
  @SafeParcelable.Field(id = 1) public final int zza;

  @SafeParcelable.Constructor
  public BarcodeScannerOptionsParcel(@SafeParcelable.Param(id = 1) int barcodeFormats) {
    this.zza = barcodeFormats;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The start position is kept so finishObjectHeader can go back and fill in the object's total
    // length.
    int beginningPosition = SafeParcelWriter.beginObjectHeader(parcel);

    SafeParcelWriter.writeInt(parcel, 1, zza);

    SafeParcelWriter.finishObjectHeader(parcel, beginningPosition);
  }
}
