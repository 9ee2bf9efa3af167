/*
 * Resumes a suspended caller with the snapshot's "content" field as a string. The caller gets null
 * when the snapshot is null, the field is missing or not a string, or reading it throws.
 */
package firestore

import com.google.firebase.firestore.DocumentSnapshot
import logging.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ContentSnapshotCallback(
    private val continuation: Continuation<String?>,
) : (DocumentSnapshot?) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot?) {
        continuation.resume(
            try {
                snapshot?.get("content") as? String
            } catch (e: Exception) {
                Logger2.error(e)
                null
            },
        )
    }
}
