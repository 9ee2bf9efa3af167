package com.torberen.sdk.core.util

import com.torberen.selravik.sdk.BuildConfig

/**
 * Base URLs of the vendor API: the host of the region (the dev host outside PROD) followed by the
 * domain, e.g. https://au-api.vendor.example/cnc. The host is a setting: [apiHost] (or the system
 * property "localz.api.host") replaces it, so that a run or a test can point the SDKs elsewhere.
 */
object LocalzCommon {

    @JvmStatic
    var apiHost: String? = System.getProperty("localz.api.host")

    private fun getHost(region: LocalzRegion, environment: LocalzEnvironment): String =
        apiHost?.trimEnd('/')
            ?: if (environment == LocalzEnvironment.PROD) region.prodHost else BuildConfig.SELRAVIK_API_HOST_DEV

    @JvmStatic
    internal fun getApiUrl(region: LocalzRegion, environment: LocalzEnvironment, domain: LocalzApiDomain): String =
        getHost(region, environment) + "/" + domain.string

    @JvmStatic
    fun getCncUrl(region: LocalzRegion, environment: LocalzEnvironment): String =
        getApiUrl(region, environment, LocalzApiDomain.CNC)

    @JvmStatic
    fun getKongUrl(region: LocalzRegion, environment: LocalzEnvironment): String =
        getApiUrl(region, environment, LocalzApiDomain.KONG)

    @JvmStatic
    fun getSelravikPushUrl(region: LocalzRegion, environment: LocalzEnvironment): String =
        getApiUrl(region, environment, LocalzApiDomain.SELRAVIK_PUSH)
}
