/*
 * Creates a task worker backed by an Android Handler. The Handler runs either on the main looper
 * or on a new HandlerThread named by threadIdentifier. That thread is started before its looper is
 * taken.
 */
package com.torberen.sdk.core.api

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.torberen.sdk.core.api.manager.LocalzTaskWorkerManager

class LocalzTaskWorkerFactory {
    companion object {
        fun create(
            threadIdentifier: String,
            useMainThread: Boolean = false
        ): LocalzTaskWorkerAPI {
            val handler: Handler
            if (useMainThread) {
                handler = Handler(Looper.getMainLooper())
            } else {
                val thread = HandlerThread(threadIdentifier)
                thread.start()
                handler = Handler(thread.looper)
            }

            return LocalzTaskWorkerManager(handler)
        }
    }
}
