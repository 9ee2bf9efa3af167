/*
 * Under a lock on zzbh's class, encodes the bytes from zzb and inserts them with the current time
 * into table ce, then hands excess items to zza and calls zzbm.zze once the helper's zzb() reaches
 * 20.
 */
package com.google.android.recaptcha.internal

import android.content.ContentValues

// Inserts data into the cache, keeping at most 500 entries.
internal class zzbl(private val zza: zzbm, private val zzb: zzpd) {

  fun invokeSuspend() {
    synchronized(lock = zzbh::class.java) {
      if (zzbm.zzb(zza) != null) {
        val bs: ByteArray = zzb.zzd()
        val encoded = zzfy.zzg().zzi(bs, 0, bs.size)
        val record = zzba(encoded, System.currentTimeMillis(), 0)
        val values = ContentValues()
        values.put("ss", record.zzc())
        values.put("ts", record.zzb())
        zzbm.zzb(zza)
          .writableDatabase
          .insert("ce", null, values)
        // With zzb() at 503, over is 3, so the first 3 items of zzd() go to zza.
        val over = zzbm.zzb(zza).zzb() - 500
        if (over > 0) {
          val tmp = zzbm.zzb(zza).zzd().take(over)
          zzbm.zzb(zza).zza(tmp)
        }
        if (zzbm.zzb(zza).zzb() >= 20) {
          zzbm.zze(zza)
        }
      }
    }
  }
}
