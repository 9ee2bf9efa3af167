/*
 * Builds zzbb values from two fixed strings, an optional string set by zzc and a given zzne; zzb
 * makes a separate copy of the builder.
 */
package com.google.android.recaptcha.internal

// The builder for zzbb.
class zzbd
private constructor(private var zzb: String, private var zzc: String) {

  private var zzd: String? = null

  companion object {
    fun zza(first: String, second: String): zzbd = zzbd(first, second)
  }

  private constructor(other: zzbd) : this(other.zzb, other.zzc) {
    zzd = other.zzd
  }

  fun zza(config: zzne): zzbb = zzbb(config, zzb, zzc, zzd, null)

  fun zzb(): zzbd = zzbd(this)

  // Returns this same builder, so calls can be chained.
  fun zzc(action: String): zzbd = apply { this.zzd = action }

  fun zzd(): String = zzc
}
