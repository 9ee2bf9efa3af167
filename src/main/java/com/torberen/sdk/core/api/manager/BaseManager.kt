/*
 * Base for managers that read session values (attendant, project, environment, region) from a
 * shared storage object and convert API results between types. Each property getter reads the
 * storage again on every access. map copies the status, error and token fields from one result
 * into a new result and maps the payload only when the call succeeded.
 */
package com.torberen.sdk.core.api.manager

import com.torberen.sdk.core.BaseLocalzStorage
import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.api.Mapper
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.sdk.core.util.LocalzRegion
import com.torberen.sdk.core.util.createGenericError

abstract class BaseManager<T: BaseLocalzStorage>(
    val localzStorage: T
) {

    val attendantId: String?
        get() = localzStorage.attendantId

    val projectId: String?
        get() = localzStorage.projectId

    val apiEnvironment: LocalzEnvironment
        get() = LocalzEnvironment.getApiEnvironment(localzStorage.environment)

    /**
     * The region is worked out from projectId on each read, so it follows any change to the stored
     * project.
     */
    val apiRegion: LocalzRegion
        get() = LocalzRegion.fromProjectId(projectId)

    fun <T> createDeviceIdNullError(): ApiResult<T> {
        val errorMessageDeviceIdNull = "deviceId is null. Please initialize SDK"
        return createGenericError(errorMessageDeviceIdNull)
    }

    fun <T> createProjectIdNullError(): ApiResult<T> {
        val errorMessageProjectIdNull = "projectId is null. Please initialize SDK"
        return createGenericError(errorMessageProjectIdNull)
    }

    fun <ToType, FromType> map(
        apiResult: ApiResult<out FromType>,
        mapper: Mapper<FromType, ToType>
    ): ApiResult<ToType> {
        val toTypeBuilder = ApiResult.Builder<ToType>()
            .setErrorType(apiResult.errorType)
            .setCause(apiResult.cause)
            .setCode(apiResult.code)
            .setMessage(apiResult.message)
            .setStatusCode(apiResult.statusCode)
            .setXAccessToken(apiResult.xAccessToken)
        // A failed result, or one with a null payload, carries no result value; only a successful
        // non-null payload is passed to mapper.
        apiResult.result?.let { result ->
            if (apiResult.isSuccess) {
                toTypeBuilder.setResult(mapper.map(result))
            }
        }

        return toTypeBuilder.build()
    }
}
