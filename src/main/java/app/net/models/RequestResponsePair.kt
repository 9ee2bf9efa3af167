/*
 * Pairs an OkHttp Request with a Response in one holder.
 */
package app.net.models

import okhttp3.Request
import okhttp3.Response

class RequestResponsePair(
    val request: Request,
    val response: Response
)
