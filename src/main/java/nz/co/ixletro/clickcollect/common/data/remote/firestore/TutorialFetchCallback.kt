/*
 * Resumes a waiting coroutine with the document's changeOrderTutorial string, or with an empty
 * string when the snapshot is null or the field is missing or not a string.
 */
package nz.co.ixletro.clickcollect.common.data.remote.firestore

import com.google.firebase.firestore.DocumentSnapshot
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TutorialFetchCallback(private val continuation: Continuation<String>) : Function1<DocumentSnapshot?, Unit> {
    override operator fun invoke(snapshot: DocumentSnapshot?) {
        val tutorial = snapshot?.get("changeOrderTutorial") as? String ?: ""
        continuation.resume(tutorial)
    }
}
