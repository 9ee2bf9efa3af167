/*
 * Logs a task failure and resumes the waiting continuation with null, so failure reads as no
 * value.
 */
package firestore

import logging.Logger2
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FailureResumer(
    private val continuation: Continuation<String?>,
) : OnFailureListener {

    override fun onFailure(it: Exception) {
        Logger2.logError(it)
        continuation.resume(null)
    }
}
