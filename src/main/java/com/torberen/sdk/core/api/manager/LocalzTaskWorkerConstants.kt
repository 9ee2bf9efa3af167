/*
 * Keys and codes linking the alarm intent, its receiver and the callback.
 */
package com.torberen.sdk.core.api.manager

internal object LocalzTaskWorkerConstants {
    const val INTENT_BUNDLE_KEY = "ResultReceiverBundleKey"
    const val INTENT_EXTRA_KEY = "ResultReceiverIntentKey"
    const val INTENT_REQUEST_CODE = 100
    const val RECEIVER_SEND_CODE = 101
}
