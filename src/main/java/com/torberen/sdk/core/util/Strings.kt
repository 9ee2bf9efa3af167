/*
 * Constant error message strings kept in one place so callers share identical text.
 */
package com.torberen.sdk.core.util

object Strings {
    const val ERROR_VARIABLE_NULL_IN_ANOTHER_THREAD = "Set to null in another thread"
    const val REQUIRED_FIELDS_MISSING_IN_RESPONSE = "Required fields in model are missing in response"
}
