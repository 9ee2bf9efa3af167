package com.google.android.recaptcha.internal

// Cancels and clears the timer once no entries are counted, then runs zzbm.zze.
internal class zzbk(private val zza: zzbm) {

  fun invokeSuspend() {
    synchronized(lock = zzbh::class.java) {
      val helper = zzbm.zzb(zza)
      // The timer stops only when the helper exists and counts zero entries.
      if (helper != null && helper.zzb() == 0) {
        zzbm.zzc()?.cancel()
        zzbm.zzf(null)
      }
      zzbm.zze(zza)
    }
  }
}
