/*
 * Component factory that builds the scanner factory BarcodeScannerImpl.zza from three container
 * dependencies: the zzeg logger, the zzc map and the ExecutorSelector.
 */
package com.google.mlkit.vision.barcode.internal;

import com.google.android.gms.internal.mlkit_vision_barcode.zzeg;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;

/**
 * {@link ComponentFactory} for {@link com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl.zza}
 */
final class zzb implements ComponentFactory {

	/**
	 * The only instance, since the constructor below is private.
	 */
	static final ComponentFactory zza = new zzb();

	@Override
	public final Object create(ComponentContainer componentContainer) {
		// Each call asks the container for all three dependencies and returns a new factory
		// wrapping them.
		return
				new BarcodeScannerImpl.zza(
						componentContainer.get(zzeg.class),
						componentContainer.get(com.google.mlkit.vision.barcode.internal.zzc.class),
						componentContainer.get(ExecutorSelector.class));
	}

	private zzb() {
	}
}
