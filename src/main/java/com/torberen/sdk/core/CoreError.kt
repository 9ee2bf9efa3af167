/*
 * Error codes for the core module, each enum constant carrying its string key.
 */
package com.torberen.sdk.core

object CoreError {

    enum class Code(val key: String) {
        NETWORK_OFFLINE("CORE-001"),
    }
}
