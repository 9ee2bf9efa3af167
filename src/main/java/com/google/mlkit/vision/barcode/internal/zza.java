/*
 * Component factory that builds the map zzc from the container's MlKitContext. One shared instance
 * is exposed as zza, and the private constructor prevents any other.
 */
package com.google.mlkit.vision.barcode.internal;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.MlKitContext;

/** {@link ComponentFactory} for {@link zzc}. */
final class zza implements ComponentFactory {

  static final ComponentFactory zza = new zza();

  @Override
  public final Object create(ComponentContainer componentContainer) {
    return
        new zzc(componentContainer.get(MlKitContext.class));
  }

  private zza() {}
}
