package com.torberen.sdk.core.util

import com.torberen.sdk.core.api.HeaderProvider
import com.torberen.sdk.core.api.HeaderProviderInterceptor
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

/**
 * Builds the SDKs' HTTP clients: the header provider's headers on every request, the given network
 * interceptors, and the certificate pins when there are any.
 */
object OkHttpClientFactory {

    @JvmField
    val MEDIA_TYPE_JSON: MediaType = "application/json; charset=utf-8".toMediaType()

    @JvmStatic
    fun getClient(
        certificatePinner: CertificatePinner?,
        headerProvider: HeaderProvider?,
        networkInterceptors: List<Interceptor>?
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        if (headerProvider != null) {
            builder.addInterceptor(HeaderProviderInterceptor(headerProvider))
        }
        networkInterceptors?.forEach { builder.addNetworkInterceptor(it) }
        if (certificatePinner != null) {
            builder.certificatePinner(certificatePinner)
        }
        return builder.build()
    }
}
