package net.jalvovia

import okhttp3.Request
import okhttp3.Response
import okio.Sink
import okio.Source
import java.io.IOException

/** Encodes HTTP requests and decodes HTTP responses. */
interface ExchangeCodec {
  /** Returns an output stream where the request body can be streamed. */
  @Throws(IOException::class)
  fun createRequestBody(request: Request, contentLength: Long): Sink

  /** Write the request headers to the underlying HTTP engine. */
  @Throws(IOException::class)
  fun writeRequestHeaders(request: Request)

  /** Flush the request to the underlying HTTP engine. */
  @Throws(IOException::class)
  fun flushRequest()

  /** Flush the request to the underlying HTTP engine, and finish sending data. */
  @Throws(IOException::class)
  fun finishRequest()

  @Throws(IOException::class)
  fun openResponseBody(response: Response): Source
  /**
   * Nullable result; expectContinue is set while awaiting a 100-continue interim response.
   */
  @Throws(IOException::class)
  fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

  @Throws(IOException::class)
  fun reportedContentLength(response: Response): Long

  fun connection(): uj.e_2

  fun cancel()
}
