/*
 * Resumes the waiting continuation with the snapshot's "content" field, or with null when the
 * snapshot is null, the value isn't a String, or reading throws.
 */
package firestore

import logging.Logger2
import com.google.firebase.firestore.DocumentSnapshot
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContentReader(private val continuation: Continuation<String?>) : (DocumentSnapshot?) -> Unit {
    override fun invoke(it: DocumentSnapshot?) {
        var content: String? = null

        try {
            content = it?.get("content") as? String
        } catch (e: Exception) {
            Logger2.logError(e)
        }

        continuation.resume(content)
    }
}
