/*
 * Map whose create builds a new zzf from the stored MlKitContext and the BarcodeScannerOptions
 * passed as key.
 */
package com.google.mlkit.vision.barcode.internal;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

/** LazyInstanceMap of {@link zzf}. */
public class zzc extends LazyInstanceMap {

	private final MlKitContext zza;

	public zzc(MlKitContext mlKitContext) {
		super();
		this.zza = mlKitContext;
	}

	@Override
	public Object create(Object key) {
		// Keys must be BarcodeScannerOptions; any other key type makes this cast throw
		// ClassCastException.
		BarcodeScannerOptions barcodeScannerOptions = (BarcodeScannerOptions) key;
		return new zzf(zza, barcodeScannerOptions);
	}
}
