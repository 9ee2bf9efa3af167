/*
 * Mutable notification options whose fields start empty, null, false or zero, plus a fixed
 * originating-source constant.
 */
package com.torberen.spotzpush.sdk.model.response

import kotlin.jvm.JvmField

class SelravikOption {
    companion object {
        @SuppressWarnings("MemberVisibilityCanBePrivate")
        const val LOCALZ_ORIGINATING_SOURCE = "selravik-push"
    }

    @JvmField var originatingSource: String = ""
    @JvmField var cancel: LongArray? = null
    @JvmField var confirm: Boolean = false
    @JvmField var feedbackId: Long = 0L
    @JvmField var location: Boolean = false
}
