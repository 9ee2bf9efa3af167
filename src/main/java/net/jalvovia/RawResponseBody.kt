/*
 * ResponseBody over a source the caller has already opened, with the content type and length
 * supplied by the caller.
 */
package net.jalvovia

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okio.BufferedSource

class RawResponseBody(val contentTypeValue: String?, val length: Long, val bodySource: BufferedSource) : ResponseBody() {
    override fun contentType(): MediaType? {
        // A content type that fails to parse returns null instead of throwing, the same as an
        // absent one.
        try {
            if (contentTypeValue != null) {
                return contentTypeValue.toMediaType()
            }
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    override fun contentLength(): Long = length

    override fun source(): BufferedSource {
        return bodySource
    }
}
