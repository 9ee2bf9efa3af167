/*
 * Streams an HTTP response body into a native download object, identified by a pointer, through
 * JNI callbacks. The constructor reports the starting status and creates, but does not start, a
 * worker thread. The user agent, POST flag and body setters must be called before start, because
 * the worker reads them only when it runs. The worker builds an OkHttp request on a shared client,
 * reports the length and in-progress status, pushes the body in chunks through supplyData, and
 * finishes with a complete or error status. A cancel request is noticed between chunks.
 */
package com.talnelix

import com.fullstory.instrumentation.InstrumentInjector
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class Download(
    private var mAndroidDownloadPtr: Long,
    private var mTimeout: Int,
    private var mUrl: String,
) {
    private var mUserAgent: String? = null

    private var mIsPost = false

    /**
     * Required when mIsPost is true; a null body makes the !! throw, which the worker's catch
     * reports as an error status.
     */
    private var mMethodBody: ByteArray? = null

    /**
     * Set by cancel on the caller's thread and polled by the worker before each read.
     */
    private var mCancel = false

    // thread
    private var mThread: Thread? = null

    companion object {
        private const val DOWNLOAD_STARTING = 0
        private const val DOWNLOAD_INPROGRESS = 1
        private const val DOWNLOAD_ERROR = 2
        private const val DOWNLOAD_COMPLETE = 3

        /**
         * One client is shared by every Download instance, so they share its connection pool.
         */
        private val mClient = OkHttpClient();
        private const val BUFFER_SIZE = 4096

    }

    fun setUserAgent(userAgent: String?) {
        mUserAgent = userAgent
    }

    fun setIsPost(isPost: Boolean) {
        mIsPost = isPost
    }

    fun setMethodBody(methodBody: ByteArray?) {
        mMethodBody = methodBody
    }

    private val mWorker: Runnable = object : Runnable {
        override fun run() {
            try {

                val builder: Request.Builder = Request.Builder()
                    .url(mUrl)

                // The whole body is sent as an octet-stream POST. Without this flag the builder
                // sends a GET.
                if(mIsPost){
                    builder.post(mMethodBody!!.toRequestBody(
                        "application/octet-stream".toMediaTypeOrNull(),
                        0, mMethodBody!!.size
                    ))
                }


                if(mUserAgent != null) {
                    builder.header(
                        "User-Agent",
                        mUserAgent!!
                    )
                }
                val request = builder.build()
                val response = mClient.newCall(request).execute()


                InstrumentInjector.log_e("OKH", "Request with protocol: ${response.protocol} : ${mUrl}")

            // A non-2xx response is reported as an error, and its body is never read.
            if (!response.isSuccessful) {
                    onError()
                    return
                }
                // contentLength() returns -1 when the length is unknown. A fixed fallback value is
                // passed to native code instead.
                var contentLength: Long = response.body!!.contentLength()
                if (contentLength < 0) {
                    // cannot determine length
                    contentLength = 9999999L
                }
                setLength(mAndroidDownloadPtr, contentLength)
                setStatus(mAndroidDownloadPtr, DOWNLOAD_INPROGRESS)
                val input: InputStream = response.body!!.source().inputStream()
                val bytes = ByteArray(BUFFER_SIZE)
                while (true) {
                    if (mCancel) {
                        break
                    }
                    // read fills up to BUFFER_SIZE bytes and returns -1 at end of stream. Passing
                    // size tells native code that only the first size bytes of the reused buffer
                    // are valid.
                    val size = input.read(bytes, 0, BUFFER_SIZE)
                    if (size == -1) {
                        break
                    }
                    supplyData(mAndroidDownloadPtr, bytes, size.toLong())
                }
                // A download stopped by cancel ends with an error status rather than complete.
                if (mCancel) {
                    setStatus(mAndroidDownloadPtr, DOWNLOAD_ERROR)
                } else {
                    setStatus(mAndroidDownloadPtr, DOWNLOAD_COMPLETE)
                }
                input.close()
            } catch (e: Exception) {
                // Any exception, such as a network failure or a null body, ends in an error
                // status.
                onError()
            }
        }
    }

    init {
        setStatus(mAndroidDownloadPtr, DOWNLOAD_STARTING)
        mThread = Thread(mWorker)
    }

    fun onError() {
        setStatus(mAndroidDownloadPtr, DOWNLOAD_ERROR)
    }

    fun cancel() {
        // The pointer is zeroed before the flag is set, so any native call the worker makes
        // afterwards receives 0.
        mAndroidDownloadPtr = (0).toLong()
        mCancel = true
    }

    fun start() {
        // Thread.start throws IllegalThreadStateException if called a second time, so start is
        // meant to run once per instance.
        if (mThread != null) {
            mThread!!.start()
        }
    }

    /**
     * These are implemented in native code, and each receives the pointer that names the native
     * download object.
     */
    private external fun setLength(mAndroidDownloadPtr: Long, length: Long)
    private external fun supplyData(mAndroidDownloadPtr: Long, bytes: ByteArray, size: Long)
    external fun setStatus(mAndroidDownloadPtr: Long, status: Int)

}
