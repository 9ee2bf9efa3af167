package com.google.android.recaptcha.internal

// Maps any zzpq to an empty string.
internal class zzbw(private val zza: zzca) : Function1<zzpq, String> {
  override fun invoke(pm: zzpq): String {
    // Input and zza are ignored, so the result never depends on them.
    return ""
  }
}
