package com.google.android.recaptcha.internal

// The record for one cache item.
class zzba internal constructor(private val zza: String, private val zzb: Long, private val zzc: Int) {

  // Checks if other is equivalent to this object.
  override fun equals(other: Any?): Boolean =
    other is zzba &&
      other.zza == zza &&
      other.zzb == zzb &&
      other.zzc == zzc

  override fun hashCode(): Int = (zza.hashCode() * 31 + zzb.hashCode()) * 31 + zzc

  /**
   * Accessor names are crossed: zza() returns zzc, and zzc() returns zza.
   */
  fun zza(): Int = zzc

  fun zzb(): Long = zzb

  fun zzc(): String = zza
}
