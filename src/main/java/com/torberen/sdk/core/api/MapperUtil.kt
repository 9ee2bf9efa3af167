/*
 * Rebuilds an ApiResult with a mapped payload, copying the error type, cause, code, message,
 * status and token.
 */
package com.torberen.sdk.core.api

object MapperUtil {

    @JvmStatic
    fun <ToType, FromType> map(
        apiResult: ApiResult<out FromType>,
        mapper: Mapper<FromType, ToType>,
    ): ApiResult<ToType> {
        val builder = ApiResult.Builder<ToType>().setErrorType(apiResult.errorType)
            .setCause(apiResult.cause).setCode(apiResult.code).setMessage(apiResult.message)
            .setStatusCode(apiResult.statusCode).setXAccessToken(apiResult.xAccessToken)
        // The mapper runs only for successful, non-null results. Headers are not copied, so the
        // new result always has empty headers.
        if (apiResult.isSuccess && apiResult.result != null) builder.setResult(
            mapper.map(apiResult.result)
        )
        return builder.build()
    }
}
