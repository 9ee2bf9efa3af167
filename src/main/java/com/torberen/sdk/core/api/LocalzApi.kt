/*
 * Serves as the base class for JSON HTTP clients built on OkHttp: subclasses call get, post, put,
 * delete or execute with a path and a builder lambda. Each of these builds a Request whose URL is
 * the baseUrl property plus that path, tags it with a RequestTag of flags, and passes it to
 * executeJsonRequest. When pinning is enabled, the first request that finds hasPinned false
 * fetches a pin file with the plain client and swaps okHttpClient for a pinned one; requests stay
 * blocked until that succeeds. executor runs the call synchronously, sends the response to a
 * success or error handler and closes the body. Every outcome, including exceptions, comes back as
 * an ApiResult rather than a thrown error.
 */
package com.torberen.sdk.core.api

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.CoreError
import com.torberen.sdk.core.CoreLocalzStorage
import com.torberen.sdk.core.R
import com.torberen.sdk.core.api.response.BaseErrorResponse
import com.torberen.sdk.core.api.response.PinResponse
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.util.GsonUtils
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.sdk.core.util.OkHttpClientFactory
import com.torberen.sdk.core.util.Security
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.buffer
import okio.sink

/**
 * The request methods take a parameter also named baseUrl, but getApiUrl treats it as a path and
 * appends it to this property; context is used only to open the pinning key resource.
 */
abstract class LocalzApi @JvmOverloads constructor(
        context: Context?,
        val baseUrl: String,
        private val environment: LocalzEnvironment,
        val projectId: String? = null,
        val deviceId: String? = null,
        val headerProvider: HeaderProvider? = null,
        private val networkInterceptors: List<Interceptor> = emptyList(),
        private val pinningEnabled: Boolean = false,
        private val gson: Gson = GsonUtils.API_GSON_SERIALIZER
) {
    companion object{
        /**
         * One of these two pin-file URLs is chosen by retrievePinnedClient, the first only for
         * LocalzEnvironment.PROD and the second for every other environment.
         */
        private const val PIN_FILE_URL = "https://pin.sdk.example/v1/pin"
        private const val DEV_PIN_FILE_URL = "https://dev-pin.sdk.example/v1/pin"
        /**
         * Response header read on successful calls; onSuccess may copy its value into
         * CoreLocalzStorage.
         */
        private const val X_ACCESS_TOKEN = "x-access-token"

        /**
         * Flattens multi-valued headers into one string per name, so two values "a" and "b" under
         * one name become "a; b"; a response with no headers gives an empty map.
         */
        fun getResponseHeaders(response: Response): Map<String, String> {
            return if (response.headers.size > 0) {
                mutableMapOf<String, String>().apply {
                    val headers = response.headers
                    headers.names().forEach {
                        val key = it
                        val value = TextUtils.join("; ", headers.values(it))
                        put(key, value)
                    }
                }
            } else {
                emptyMap()
            }
        }
    }

    /**
     * When true, onSuccess saves any non-empty x-access-token into CoreLocalzStorage.jwtToken;
     * executeDownloadRequest never does this.
     */
    var autoUpdateAccessToken: Boolean = false

    /**
     * Opened only when pinning is enabled and a context was given, otherwise null; handed to
     * Security.getPinnedClient.
     */
    private var publicKeyStream: InputStream? = null
    /**
     * Starts as the plain client and is replaced by the pinned client once retrievePinnedClient
     * succeeds.
     */
    private var okHttpClient: OkHttpClient
    /**
     * Stays false after a failed pin fetch, so every later request tries the fetch again until one
     * succeeds.
     */
    private var hasPinned: Boolean = false

    init {
        if (pinningEnabled) publicKeyStream =
                context?.resources?.openRawResource(R.raw.ssl_pin_public)
        // This plain client downloads the pin file, and it serves every request when pinning is
        // disabled.
        okHttpClient = OkHttpClientFactory.getClient(null, headerProvider, networkInterceptors)
    }

    /**
     * Inline with a reified type so RESPONSE's class reaches executeJsonRequest; init may add
     * headers and flags through LocalzRequestBuilder before the URL and tag are set.
     */
    inline fun <reified RESPONSE> get(baseUrl: String, init: LocalzRequestBuilder.() -> Unit): ApiResult<RESPONSE> {
        val requestBuilder = Request.Builder().get()
        val builder = LocalzRequestBuilder(requestBuilder).apply(init)
        val apiUrl = getApiUrl(baseUrl)
        val request = builder.requestBuilder
                .url(apiUrl)
                .tag(RequestTag.withFlags(*builder.tags.toTypedArray()))
                .build()
        return executeJsonRequest(request)
    }

    /**
     * Not inline because the result type is fixed to File; the full URL and file extension are
     * passed to the builder's executeBinary together with this API.
     */
    fun getBinary(baseUrl: String, extension: String, init: LocalzRequestBuilder.() -> Unit): ApiResult<File> {
        val requestBuilder = Request.Builder().get()
        return LocalzRequestBuilder(requestBuilder)
            .apply(init)
            .executeBinary(this, getApiUrl(baseUrl), extension)
    }

    /**
     * The body object is serialized to JSON by createRequestBody before the builder lambda runs.
     */
    inline fun <REQUEST, reified RESPONSE> post(baseUrl: String, body: REQUEST, init: LocalzRequestBuilder.() -> Unit): ApiResult<RESPONSE> {
        val requestBuilder = Request.Builder().post(createRequestBody(body))
        val builder = LocalzRequestBuilder(requestBuilder).apply(init)
        val apiUrl = getApiUrl(baseUrl)
        val request = builder.requestBuilder
                .url(apiUrl)
                .tag(RequestTag.withFlags(*builder.tags.toTypedArray()))
                .build()
        return executeJsonRequest(request)
    }

    /**
     * Sends a prebuilt RequestBody unchanged, for content that is not the Gson JSON of an object.
     */
    inline fun <reified RESPONSE> post(baseUrl: String, body: RequestBody, init: LocalzRequestBuilder.() -> Unit): ApiResult<RESPONSE> {
        val requestBuilder = Request.Builder().post(body)
        val builder = LocalzRequestBuilder(requestBuilder).apply(init)
        val apiUrl = getApiUrl(baseUrl)
        val request = builder.requestBuilder
                .url(apiUrl)
                .tag(RequestTag.withFlags(*builder.tags.toTypedArray()))
                .build()
        return executeJsonRequest(request)
    }

    inline fun <REQUEST, reified RESPONSE> put(baseUrl: String, body: REQUEST, init: LocalzRequestBuilder.() -> Unit): ApiResult<RESPONSE> {
        val requestBuilder = Request.Builder().put(createRequestBody(body))
        val builder = LocalzRequestBuilder(requestBuilder).apply(init)
        val apiUrl = getApiUrl(baseUrl)
        val request = builder.requestBuilder
                .url(apiUrl)
                .tag(RequestTag.withFlags(*builder.tags.toTypedArray()))
                .build()
        return executeJsonRequest(request)
    }

    inline fun <reified RESPONSE> put(baseUrl: String, body: RequestBody, init: LocalzRequestBuilder.() -> Unit): ApiResult<RESPONSE> {
        val requestBuilder = Request.Builder().put(body)
        val builder = LocalzRequestBuilder(requestBuilder).apply(init)
        val apiUrl = getApiUrl(baseUrl)
        val request = builder.requestBuilder
                .url(apiUrl)
                .tag(RequestTag.withFlags(*builder.tags.toTypedArray()))
                .build()
        return executeJsonRequest(request)
    }

    inline fun <reified RESPONSE> delete(baseUrl: String, init: LocalzRequestBuilder.() -> Unit): ApiResult<RESPONSE> {
        val requestBuilder = Request.Builder()
        requestBuilder.delete()
        val builder = LocalzRequestBuilder(requestBuilder).apply(init)
        val apiUrl = getApiUrl(baseUrl)
        val request = builder.requestBuilder
                .url(apiUrl)
                .tag(RequestTag.withFlags(*builder.tags.toTypedArray()))
                .build()
        return executeJsonRequest(request)
    }

    inline fun <REQUEST, reified RESPONSE> delete(baseUrl: String, body: REQUEST, init: LocalzRequestBuilder.() -> Unit): ApiResult<RESPONSE> {
        val requestBuilder = Request.Builder()
        // method is given the verb by name so that the JSON body can be attached to a DELETE.
        requestBuilder.method("DELETE", createRequestBody(body))
        val builder = LocalzRequestBuilder(requestBuilder).apply(init)
        val apiUrl = getApiUrl(baseUrl)
        val request = builder.requestBuilder
                .url(apiUrl)
                .tag(RequestTag.withFlags(*builder.tags.toTypedArray()))
                .build()
        return executeJsonRequest(request)
    }

    /**
     * Bridges the reified type to the Class-based overload below.
     */
    inline fun <reified T> executeJsonRequest(request: Request): ApiResult<T> {
        return executeJsonRequest(request, T::class.java)
    }

    /**
     * A failed pin fetch blocks the request: it is never sent, and the caller gets a GENERIC
     * result with a synthetic 500 status.
     */
    fun <T> executeJsonRequest(request: Request, responseType: Class<T>): ApiResult<T> {
        if (pinningEnabled && !hasPinned) {
            hasPinned = retrievePinnedClient()
            if (hasPinned) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.INFO, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Successfully retrieved pinned client.")
                }
            } else {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Pinned client failed to retrieve")
                }
                return ApiResult.Builder<T>()
                        .setStatusCode(500)
                        .setMessage("Failed to retrieve pinned client")
                        .setErrorType(ApiResult.ErrorType.GENERIC)
                        .build()
            }
        }
        return executeQuery(request, responseType)
    }

    private fun <T> executeQuery(request: Request, responseType: Class<T>): ApiResult<T> {
        // Pairs executor with the JSON handlers: onSuccess parses into responseType and onError
        // parses BaseErrorResponse.
        return executor(request, responseType, ::onSuccess, ::onError)
    }

    /**
     * An IOException from the call maps to the NETWORK_OFFLINE code; any other Throwable gives a
     * GENERIC result with no code and no status.
     */
    private fun <T> executor(request: Request,
                      responseType: Class<T>,
                      success: (response: Response, responseType: Class<T>) -> ApiResult<T>,
                      failure: (response: Response) -> ApiResult<T>): ApiResult<T> {
        val okresponse: Response
        try {
            okresponse = okHttpClient.newCall(request).execute()
        } catch (e: IOException) {
            return onFailure(e, CoreError.Code.NETWORK_OFFLINE)
        } catch (e: Throwable) {
            return onFailure(e)
        }
        // The body is closed in finally even if a handler throws; handlers must read the body
        // before this returns.
        val result = try {
            when (okresponse.isSuccessful) {
                true -> success.invoke(okresponse, responseType)
                false -> failure.invoke(okresponse)
            }
        } finally {
            okresponse.body?.close()
        }
        return result
    }

    /**
     * The result may be null when the body is absent or parses to null; a parse exception becomes
     * a GENERIC result with no status code.
     */
    private fun <T> onSuccess(okResponse: Response, responseType: Class<T>): ApiResult<T> {
        val result: T? = try {
            okResponse.body?.string()?.let {
                gson.fromJson(it, responseType)
            }
        } catch (e: Throwable) {
            return onFailure(e)
        }
        val xAccessToken = okResponse.header(X_ACCESS_TOKEN)

        // Empty or missing tokens never overwrite the stored token.
        if (autoUpdateAccessToken && xAccessToken != null && xAccessToken.isNotEmpty()) {
            CoreLocalzStorage.jwtToken = xAccessToken
        }

        return ApiResult.Builder<T>()
                .setResult(result)
                .setXAccessToken(xAccessToken)
                .setHeaders(getResponseHeaders(okResponse))
                .build()
    }

    /**
     * Used when an HTTP error body cannot be read or parsed: it keeps the status code already on
     * the builder but sets the error type to GENERIC in place of HTTP.
     */
    private fun <T> onFailure(builder: ApiResult.Builder<T>,
                              throwable: Throwable,
                              code: String? = null): ApiResult<T> {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), throwable.asLog())
        }
        return builder
                .setErrorType(ApiResult.ErrorType.GENERIC)
                .setCode(code)
                .setCause(throwable)
                .build()
    }

    private fun <T> onFailure(throwable: Throwable,
                              code: CoreError.Code? = null): ApiResult<T> {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), throwable.asLog())
        }
        return ApiResult.Builder<T>()
                .setErrorType(ApiResult.ErrorType.GENERIC)
                .setCode(code?.key)
                .setCause(throwable)
                .build()
    }

    /**
     * A non-2xx response yields an HTTP result with its status code; code and message are added
     * only if the body parses as BaseErrorResponse.
     */
    private fun <T> onError(okResponse: Response): ApiResult<T> {
        val errorResponse: BaseErrorResponse?
        val builder = ApiResult.Builder<T>()
                .setStatusCode(okResponse.code)
                .setErrorType(ApiResult.ErrorType.HTTP)

        //try to convert the response body to a BaseErrorResponse to fill the code & message in the ApiResult.Builder
        try {
            // The raw error body is logged at DEBUG level before parsing.
            errorResponse = okResponse.body
                    ?.string()
                    ?.let {
                        if (Logz.isLoggingEnabled) {
                            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), it)
                        }
                        gson.fromJson(it, BaseErrorResponse::class.java)
                    }
        } catch (e: Throwable) {
            return onFailure(builder, e)
        }

        errorResponse?.let {
            // With error "Bad" and message "x" the text is "Bad: x"; with only message "x" it is
            // "x"; with no message it is the fixed fallback, even if error is set.
            val errorDescription = when {
                it.error.isNullOrEmpty() || it.message.isNullOrEmpty() ->
                    if (it.message.isNullOrEmpty()) "No error information available for request failure" else it.message.toString()
                else -> "${it.error}: ${it.message}"
            }
            // The code field wins over statusCode; when both are null the code is an empty string,
            // not null.
            val errorCode = it.code ?: it.statusCode.orEmpty()
            builder.setCode(errorCode)
                    .setMessage(errorDescription)
        }

        // If the body was null, the result carries only the status code and the HTTP error type.
        return builder.build()
    }

    /**
     * Calls executeQuery directly, not executeJsonRequest, so the pin fetch skips the pin check
     * and cannot recurse into it. Returns false if the fetch fails, the body is null or Security
     * throws.
     */
    private fun retrievePinnedClient(): Boolean {
        val url = if (environment == LocalzEnvironment.PROD) PIN_FILE_URL else DEV_PIN_FILE_URL
        val request =
                Request.Builder().url(url).build()
        val result: ApiResult<PinResponse> = executeQuery(request, PinResponse::class.java)
        val pinResponse = result.result
        if (result.isSuccess && pinResponse != null) {
            try {
                okHttpClient = Security.getPinnedClient(
                        pinResponse,
                        publicKeyStream,
                        headerProvider,
                        networkInterceptors
                )
            } catch (e: Throwable) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
                }
                return false
            }
        }
        return result.isSuccess && pinResponse != null
    }

    /**
     * Serializes with this instance's Gson and labels the body with OkHttpClientFactory's JSON
     * media type.
     */
    fun <T> createRequestBody(requestObject: T): RequestBody {
        val jsonBody = gson.toJson(requestObject)
        return jsonBody.toRequestBody(OkHttpClientFactory.MEDIA_TYPE_JSON)
    }

    /**
     * Streams a successful body into a new cache-directory file named by a random UUID plus
     * extension, so ".pdf" gives a name like "<uuid>.pdf". A null body, or any non-2xx response,
     * goes to downloadRequestError; for the latter the body text is the message, or a fixed text
     * if there is no body.
     */
    fun executeDownloadRequest(request: Request, extension: String): ApiResult<File> {
        return executor(
            request = request,
            responseType = File::class.java,
            success = { okResponse, _ ->
                val xAccessToken = okResponse.header(X_ACCESS_TOKEN)
                okResponse.body?.source()?.let { bufferedSource ->
                    val fileName: String = "${UUID.randomUUID()}$extension"
                    val file = File(ContextProvider.applicationContext.cacheDir, fileName)

                    val bufferedSink = file.sink().buffer()
                    try {
                        // Reads up to 8192 bytes per pass into the sink's buffer and flushes whole
                        // segments, until read returns -1 at end of stream.
                        while (bufferedSource.read(bufferedSink.buffer, 8192) != -1L) {
                            bufferedSink.emitCompleteSegments()
                        }
                        bufferedSink.close()
                    } catch (e: IOException) {
                        // On a write or read error the sink is closed with errors ignored, the
                        // partial file is deleted, and the result carries NETWORK_OFFLINE.
                        runCatching { bufferedSink.close() }
                        file.delete()
                        return@executor onFailure(e, CoreError.Code.NETWORK_OFFLINE)
                    }

                    ApiResult.Builder<File>()
                        .setResult(file)
                        .setXAccessToken(xAccessToken)
                        .setHeaders(getResponseHeaders(okResponse))
                        .build()
                } ?: run {
                    downloadRequestError(okResponse, "Missing body source.")
                }
            },
            failure = { okResponse ->
                val reason = okResponse.body?.string() ?: "No reason provided by body."
                downloadRequestError(okResponse, reason)
            }
        )
    }

    /**
     * Download failures, HTTP ones included, are marked GENERIC but still carry the status code
     * and headers.
     */
    private fun downloadRequestError(okResponse: Response, message: String): ApiResult<File> {
        return ApiResult.Builder<File>()
            .setHeaders(getResponseHeaders(okResponse))
            .setStatusCode(okResponse.code)
            .setErrorType(ApiResult.ErrorType.GENERIC)
            .setMessage(message)
            .build()
    }

    @Suppress("SameParameterValue")
    fun getApiUrl(@Suppress("SameParameterValue") uri: String, vararg args: Any): String {
        return baseUrl + if (args.isEmpty()) uri else String.format(uri, *args)
    }

    /**
     * For callers that supply their own Request.Builder with method and body already set; only the
     * URL and tag are added here.
     */
    inline fun <reified RESPONSE> execute(baseUrl: String,
                                    requestBuilder: Request.Builder,
                                    init: LocalzRequestBuilder.() -> Unit): ApiResult<RESPONSE> {
        val builder = LocalzRequestBuilder(requestBuilder).apply(init)
        val apiUrl = getApiUrl(baseUrl)
        val request = builder.requestBuilder
                .url(apiUrl)
                .tag(RequestTag.withFlags(*builder.tags.toTypedArray()))
                .build()
        return executeJsonRequest(request)
    }

    enum class RequestFlag {
        DEVICE_ID,
        JWT_AUTH,
        BASIC_AUTH
    }

    class RequestTag {
        /**
         * A HashSet, so repeated flags collapse into one entry.
         */
        val flags = hashSetOf<RequestFlag>()
        companion object {
            @JvmStatic
            fun withFlags(vararg flags: RequestFlag): RequestTag {
                val requestTag = RequestTag()
                // With no flags the tag is still attached, carrying an empty set.
                if (flags.isNotEmpty()) {
                    requestTag.flags.addAll(flags.toList())
                }
                return requestTag
            }
        }
    }

}
