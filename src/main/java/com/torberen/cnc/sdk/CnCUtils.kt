/*
 * Turns SDK API results into callback calls and guards SDK entry points. onError logs the failure,
 * prints its cause and hands the listener an Error whose message is rewritten for HTTP 410 and
 * 409, while onSuccess logs and forwards the response unchanged. validateRequired and
 * onValidationResult report an Error to the callback before returning false, so callers only need
 * to stop on false. validateSDK checks stored settings in a fixed order and reports the first one
 * missing.
 */
package com.torberen.cnc.sdk

import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.selravik.sdk.Callback
import com.torberen.selravik.sdk.Error
import com.torberen.selravik.sdk.Selravik
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

internal inline fun <T, Y> onError(
    apiResult: ApiResult<T>,
    responseListener: Callback<Y>,
    message: String?
) {
    val cause = apiResult.cause
    if (Logz.isLoggingEnabled) {
        Logz.doLog(
            LogzLevel.ERROR,
            "onError",
            message ?: "No additional messaging.${cause?.asLog()}"
        )
    }
    cause?.printStackTrace()
    // Example: statusCode 409 gives the already-registered text, while 404 keeps
    // apiResult.message; code and the status code are copied through in every case.
    responseListener.onError(
        Error(
            code = apiResult.code,
            message = if (apiResult.statusCode == 410)
                "API returned app no longer available"
            else if (apiResult.statusCode == 409)
                "Customer with the userName already registered, please login instead"
            else apiResult.message,
            httpStatusCode = apiResult.statusCode
        )
    )
}

internal inline fun <T> onSuccess(response: T, responseListener: Callback<T>, message: String) {
    if (Logz.isLoggingEnabled) {
        Logz.doLog(LogzLevel.DEBUG, "onSuccess", message)
    }
    responseListener.onSuccess(response)
}

@OptIn(ExperimentalContracts::class)
internal fun <T> validateRequired(value: String?, onErrorMessage: String, callback: Callback<T>): Boolean {
    // The contract lets callers treat value as a non-null String right after a true result, with
    // no further null check.
    contract { returns(true) implies (value != null) }
    val valid = value != null
    if (!valid) {
        callback.onError(
            Error(onErrorMessage)
        )
    }
    return valid
}

internal fun <T> onValidationResult(callback: Callback<T>): Boolean {
    return when (val result = validateSDK()) {
        is ValidationError -> {
            callback.onError(
                Error(code = "CNC-1", message = result.message, httpStatusCode = 0)
            )
            false
        }
        ValidationSuccess -> {
            // The CnC API is set up before true is returned, so callers carry on only after
            // initCnCApi has run.
            CnC.initCnCApi()
            true
        }
    }
}

internal fun validateSDK(): ValidationResult{
    // Checks run top to bottom and the first null or empty value wins, so with no device id and no
    // projectId only the Selravik message is reported.
    return when {
        Selravik.getDeviceId(ContextProvider.applicationContext).isNullOrEmpty() -> {
            ValidationError(message = "deviceId missing. Selravik SDK is not initialized.")
        }
        CustomerLocalzStorage.projectId.isNullOrEmpty() -> {
            ValidationError(message = "projectId missing. CnC SDK is not initialized.")
        }
        CustomerLocalzStorage.selravikClientKey.isNullOrEmpty() -> {
            ValidationError(message = "selravikClientKey missing. CnC SDK is not initialized.")
        }
        CustomerLocalzStorage.cncClientKey.isNullOrEmpty() -> {
            ValidationError(message = "cncClientKey missing. CnC SDK is not initialized.")
        }
        else -> ValidationSuccess
    }
}
