package com.google.android.recaptcha.internal

// The values built by zzbd.
class zzbb
internal constructor(
  private val zza: zzne,
  private val zzb: String,
  private val zzc: String,
  private val zzd: String?,
  // Accepted but not stored.
  extra: String?
) {

  private val zze: String? = null

  // Checks if other is equivalent to this object.
  override fun equals(other: Any?): Boolean =
    other is zzbb &&
      other.zza === zza &&
      other.zzb == zzb &&
      other.zzc == zzc &&
      other.zzd == zzd &&
      other.zze == zze

  // Returns this object's hash code.
  override fun hashCode(): Int = arrayOf(zza, zzb, zzc, zzd, zze).contentHashCode()

  // In equals, zza is compared by reference, so two instances match only when they share one zzne
  // object.
  fun zza(): zzne = zza

  fun zzb(): String = zzb

  fun zzc(): String = zzc

  fun zzd(): String? = zzd
}
