/*
 * Watches page loading in the owner's WebView and reports outcomes to the owner. A finished load
 * logs an INIT_NETWORK event and the owner's timer reading. A load error or a blocked request
 * fails the owner's zzk result.
 */
package com.google.android.recaptcha.internal

import android.net.Uri
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit

class zzeu(
    private val owner: zzez,
) : WebViewClient() {

    override fun onLoadResource(view: WebView?, url: String?) {
        System.currentTimeMillis()
    }

    override fun onPageFinished(view: WebView, url: String) {
        // The event is built by the owner's zzd factory and handed to its zze recorder.
        zzez.zze(owner).zza(zzez.zzd(owner).zza(zzne.INIT_NETWORK))
        val timer = zzez.zzh(owner)
        // Elapsed time is read in microseconds and passed to zzv along with zzx.zzl.zza().
        val elapsed: Long = timer.zza(TimeUnit.MICROSECONDS)
        zzv.zza(zzx.zzl.zza(), elapsed)
    }

    @Deprecated("Use onReceivedError(WebView,request,error) instead")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // Error codes missing from the owner's zzi map fall back to zzl.zzY.
        val error: Throwable =
            zzp(
                zzn.zze,
                zzez.zzi(owner).get(errorCode) ?: zzl.zzY,
                null
            )
        val result = owner.zzk()
        result.hashCode()
        error.message
        owner.zzk().fail(error)
    }

    @Deprecated("Use shouldInterceptRequest(WebView,WebResourceRequest) instead")
    override fun shouldInterceptRequest(view: WebView?, url: String): WebResourceResponse? {
        val uri: Uri = Uri.parse(url)
        // Requests outside the permitted set are answered with an empty body
        if (zzfb.zzb(uri) && !zzfb.zza(uri)) {
            val error: Throwable = zzp(zzn.zzc, zzl.zzac, null)
            val result = owner.zzk()
            result.hashCode()
            uri.toString()
            owner.zzk().fail(error)
            // Returning a non-null response means the WebView uses this empty body instead of
            // fetching the URL.
            return WebResourceResponse("text/plain", Charsets.UTF_8.name(), ByteArrayInputStream(ByteArray(0)))
        }
        return super.shouldInterceptRequest(view, url)
    }
}
