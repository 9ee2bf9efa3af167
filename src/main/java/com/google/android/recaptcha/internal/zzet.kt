/*
 * Sends one execute request to the owner's WebView and suspends until a pending result stored
 * under the request key is completed. The key is serialized via zzov, encoded by zzfy and embedded
 * in the JavaScript call.
 */
package com.google.android.recaptcha.internal

import coroutines.CoroutineLauncher
import coroutines.DeferredResult

internal class zzet(
    private val requestKey: String,
    private val owner: zzez,
) {
    suspend operator fun invoke(): Any? {
        // Registered before the script runs so the page's answer can complete it
        val deferred: DeferredResult<String> = DeferredResult(true)
        deferred.initParent(null)
        zzez.zzj(owner).put(requestKey, deferred)
        val builder: zzou = zzov.zzf()
        builder.zzd(requestKey)
        val bytes: ByteArray = (builder.zzj() as zzov).zzd()
        val length: Int = bytes.size
        val encoded: String = zzfy.zzh().zzi(bytes, 0, length)
        val scope = zzez.zzn(owner).zzb()
        // Launched rather than called directly, so invoke reaches the await below without waiting
        // on the script.
        CoroutineLauncher.launch(
            scope,
            null,
            null,
            {
                owner.zzc().evaluateJavascript("recaptcha.m.Main.execute(\"${encoded}\")", null)
            },
            3,
        )
        return deferred.await()
    }
}
