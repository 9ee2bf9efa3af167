/*
 * Receives the outcome of an OkHttp image request and passes it to a Fresco network fetch
 * callback. A failed call, a missing body, a non-success status and an exception while reading
 * each go to OkHttpImageFetcher.handleException with the same fetcher, call and consumer. On
 * success, the body's stream and length go to the consumer, and the body is closed once that call
 * returns.
 */
package app.image.network

import android.os.SystemClock

import byterange.ByteRange

import com.dynatrace.android.callback.OkCallback
import com.facebook.imagepipeline.producers.NetworkFetcher

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

class NetworkFetchCallback(
    private val fetcher: OkHttpImageFetcher,
    private val fetchState: OkHttpImageFetcher.FetchState,
    private val consumer: NetworkFetcher.Callback
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        OkCallback.onFailure_ENTER(call, e)
        OkHttpImageFetcher.handleException(fetcher, call, e, consumer)
    }

    override fun onResponse(call: Call, response: Response) {
        var responseBody: ResponseBody? = null
        OkCallback.onResponse_ENTER(call, response)
        // Set before the null-body check, so the time is kept even for responses that then fail.
        fetchState.responseTime = SystemClock.elapsedRealtime()
        responseBody = response.body
        if (responseBody == null) {
            OkHttpImageFetcher.handleException(
                fetcher,
                call,
                IOException("Response body null: $response"),
                consumer
            )
            return
        }
        try {
            if (response.isSuccessful) {
                val contentRangeHeader = response.header("Content-Range")
                val parseContentRange = ByteRange.parse(contentRangeHeader)
                // Only part of the content was returned
                if (parseContentRange != null &&
                    (parseContentRange.from != 0 ||
                            parseContentRange.to != Int.MAX_VALUE)
                ) {
                    // Any parsed range other than 0 to Int.MAX_VALUE, such as 100 to 199, is kept
                    // in the fetch state; a null parse leaves the state unchanged.
                    fetchState.contentRange = parseContentRange
                    fetchState.state = 8
                }
                var contentLength = responseBody.contentLength()
                // An unknown length, which OkHttp reports as -1, is passed on as 0.
                if (contentLength < 0) {
                    contentLength = 0
                }
                val byteStream = responseBody.source().inputStream()
                consumer.onResponse(
                    byteStream, contentLength.toInt()
                )
            } else {
                OkHttpImageFetcher.handleException(
                    fetcher,
                    call,
                    IOException("Unexpected HTTP code $response"),
                    consumer
                )
            }
        } catch (e: Exception) {
            OkHttpImageFetcher.handleException(fetcher, call, e, consumer)
        } finally {
            responseBody.close()
        }
    }
}
