package http

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A request body with no content, for calls whose method needs a body but that send nothing.
 */
object EmptyRequestBody {
    @JvmField
    val body: RequestBody = ByteArray(0).toRequestBody(null)
}
