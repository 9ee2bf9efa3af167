/*
 * Builds an Error from a finished ApiResult and resolves the API host URL for a given region and
 * environment.
 */
package com.torberen.selravik.sdk.api

import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.util.LocalzApiDomain
import com.torberen.sdk.core.util.LocalzCommon
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.sdk.core.util.LocalzRegion
import com.torberen.selravik.sdk.Error

object ApiUtils {

    fun getError(apiResult: ApiResult<*>): Error {
        val error: Error
        // A non-null cause takes priority, so the Error wraps the exception and ignores any code
        // or message on the result.
        if (apiResult.cause != null) { // Exception occurred
            error = Error(apiResult.cause)
        }
        else {
            // With no cause, the Error is built from the result's code, message and status code.
            error = Error(apiResult.code, apiResult.message, apiResult.statusCode)
        }
        return error
    }

    /**
     * The host comes from the shared common settings for the Selravik API domain.
     */
    fun getSelravikApiHostForProject(region: LocalzRegion, environment: LocalzEnvironment): String {
        return LocalzCommon.getApiUrl(region, environment, LocalzApiDomain.SELRAVIK)
    }
}
