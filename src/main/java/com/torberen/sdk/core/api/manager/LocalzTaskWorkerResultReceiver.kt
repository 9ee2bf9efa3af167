/*
 * Wraps a callback so that a ResultReceiver sent through the alarm broadcast can run it; on send,
 * onReceiveResult posts the callback to the Handler.
 */
package com.torberen.sdk.core.api.manager

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

internal class LocalzTaskWorkerResultReceiver(
    private val handler: Handler,
    private val callback: () -> Unit
) : ResultReceiver(handler) {

    override fun onReceiveResult(
        resultCode: Int,
        resultData: Bundle?
    ) {
        super.onReceiveResult(resultCode, resultData)
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onReceiveResult")
        }
        // onReceiveResult already runs on this handler, so posting defers the callback to a later
        // message on the same thread.
        handler.post {
            callback()
        }
    }
}
