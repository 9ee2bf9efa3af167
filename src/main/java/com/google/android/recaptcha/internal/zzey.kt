/*
 * Builds the page script from the init response with the owner's zzf builder and hands it to zzm
 * on a coroutine in the owner's scope.
 */
package com.google.android.recaptcha.internal

import coroutines.CoroutineLauncher

internal class zzey(
    private val owner: zzez,
    private val initResponse: zzoe,
    private val callParams: zzbb,
) {
    suspend operator fun invoke() {
        try {
            val script: String = owner.zzf().zzb(initResponse, zzez.zzd(owner))
            val scope = zzez.zzn(owner).zzb()
            CoroutineLauncher.launch(
                scope,
                null,
                null,
                {
                    zzez.zzm(owner, script)
                },
                3,
            )
        } catch (error: zzp) {
            // Only errors from building the script land here, because failures inside the launched
            // block are not caught by this try.
            zzez.zze(owner).zzb(callParams, error, null)
            owner.zzk().fail(error)
        }
    }
}
