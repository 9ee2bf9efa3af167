/*
 * Logs a failed Play services task and resumes the waiting coroutine with an empty string, so the
 * failure never reaches it as an exception.
 */
package nz.co.ixletro.clickcollect.common.data.remote.firestore

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import logging.Logger

class FailureResumeListener(private val continuation: Continuation<String>) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Logger.logError(exception)
        continuation.resume("")
    }
}
