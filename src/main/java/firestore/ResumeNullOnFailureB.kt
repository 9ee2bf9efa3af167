/*
 * Behaves identically to ResumeNullOnFailure: it logs the failure and resumes the suspended caller
 * with null instead of an exception.
 */
package firestore

import com.google.android.gms.tasks.OnFailureListener
import logging.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ResumeNullOnFailureB(
    private val continuation: Continuation<String?>,
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        Logger2.error(it)
        continuation.resume(null)
    }
}
