/*
 * Resumes the continuation with the snapshot's "content" field when it is a string. A missing
 * snapshot or field, or one of another type, gives null; so does a read that throws, which is also
 * logged.
 */
package firestore

import com.google.firebase.firestore.DocumentSnapshot
import logging.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContentStringParser(private val continuation: Continuation<String?>) :
        (DocumentSnapshot?) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot?) {
        val string = try {
            (snapshot?.get("content") as? String)
        } catch (e: Exception) {
            Logger2.logError(e)
            null
        }

        continuation.resume(string)
    }
}
