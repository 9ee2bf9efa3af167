/*
 * Holds the fields of an error reply; any field the reply lacks stays null.
 */
package com.torberen.sdk.core.api.response

import androidx.annotation.Keep

@Keep
class BaseErrorResponse {
    var error: String? = null
    var code: String? = null
    var message: String? = null
    var statusCode: String? = null
}
