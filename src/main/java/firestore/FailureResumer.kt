package firestore

import app.logging.QuillLogger
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FailureResumer(
    private val continuation: Continuation<String?>,
) : OnFailureListener {

    /**
     * Failures resume with null, so callers see the same result as missing content.
     */
    override fun onFailure(it: Exception) {
        QuillLogger.logError(it)
        continuation.resume(null)
    }
}
