/*
 * Runs native init: logs INIT_NATIVE, decodes the response's zzJ string via zzfy and zznz into
 * zzcb, updates the owner's timer and stores the response on the owner.
 */
package com.google.android.recaptcha.internal

internal class zzew(
    private val owner: zzez,
    private val initResponse: zzoe,
) {
    suspend operator fun invoke(): Result<Unit> {
        zzez.zze(owner).zza(zzez.zzd(owner).zza(zzne.INIT_NATIVE))
        val encoded: String = initResponse.zzJ()
        zzcb.zza(zznz.zzj(zzfy.zzh().zzj(encoded)))
        zzez.zzh(owner).zzd()
        zzez.zzh(owner).zze()
        zzez.zzl(owner, initResponse)
        val result = owner.zzk()
        result.hashCode()
        // Success is returned only after the owner's zzk result completes.
        owner.zzk().await()
        return Result.success(Unit)
    }
}
