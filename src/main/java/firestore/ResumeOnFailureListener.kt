/*
 * Logs a failed task and resumes the waiting continuation with null, the same result a missing
 * document field gives.
 */
package firestore

import app.licenses.LicenseData
import com.google.android.gms.tasks.OnFailureListener
import logging.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeOnFailureListener(private val continuation: Continuation<LicenseData?>) :
        OnFailureListener {
    override fun onFailure(exception: Exception) {
        Logger2.logError(exception)
        continuation.resume(null)
    }
}
