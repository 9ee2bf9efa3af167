/*
 * Builds barcode scanners and sends each image through the shared vision base class. The nested
 * factory holds an event logger, a map of loaders keyed by options, and an executor selector.
 * Given options, or the single default set when none are passed, it looks up the loader for those
 * options and picks an executor. It then constructs the scanner, whose constructor logs a creation
 * event built from the options before any image is processed.
 */
package com.google.mlkit.vision.barcode.internal;

import com.google.android.gms.internal.mlkit_vision_barcode.zzbl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzbw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzeg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzga;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Barcode detector implementation.
 */
public class BarcodeScannerImpl extends MobileVisionBase<List<Barcode>> implements BarcodeScanner {

  /**
   * Built once from builder defaults; zzb hands back this same instance, so every scanner made
   * without options shares it.
   */
  private static final BarcodeScannerOptions zza =
      new BarcodeScannerOptions.Builder().build();

  /** Get default BarcodeScannerOptions. */
  public static BarcodeScannerOptions zzb() {
    return zza;
  }

  public BarcodeScannerImpl(
      zzeg eventLogger,
      BarcodeScannerOptions options,
      zzf loader,
      Executor executor) {
    super(loader, executor);
    // Runs on every construction, so each scanner created adds one ON_DEVICE_BARCODE_CREATE event
    // whose payload takes options.zzc().
    eventLogger.zza(
        zzbl.zzad.zzb()
            .zza(
                (zzbl.zzao) (zzga) zzbl.zzao.zza()
                    .zza(options.zzc())
                    .zzg()),
        zzbw.ON_DEVICE_BARCODE_CREATE);
  }

  @Override
  public Task<List<Barcode>> process(InputImage image) {
    // No extra work is done here; detection, threading and result delivery all come from
    // processBase.
    return super.processBase(image);
  }

  public static class zza {

    private final zzeg zza;
    private final zzc zzb;
    private final ExecutorSelector zzc;

    public zza(
        zzeg eventLogger,
        zzc processorMap,
        ExecutorSelector executorSelector) {
      this.zza = eventLogger;
      this.zzb = processorMap;
      this.zzc = executorSelector;
    }

    public final BarcodeScannerImpl zza(){
      return zza(zzb());
    }

    /**
     * The loader is fetched from the map using the options object itself as key, and the executor
     * is chosen from options.zzb().
     */
    public final BarcodeScannerImpl zza(
        BarcodeScannerOptions options) {
      return
          new BarcodeScannerImpl(
              zza,
              options,
              (zzf) zzb.get(options),
              zzc.getExecutorToUse(options.zzb()));
    }
  }
}
