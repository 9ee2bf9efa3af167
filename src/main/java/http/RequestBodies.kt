package http

import okhttp3.RequestBody

/**
 * Request bodies shared by API calls.
 */
object RequestBodies {
    @JvmField
    val EMPTY: RequestBody = EmptyRequestBody.body
}
