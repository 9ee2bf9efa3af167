/*
 * Emits the Boolean result of ensureSignedIn, called with false, into the collector; getSession
 * takes that first value.
 */
package firestore

import app.firebase.ensureSignedIn
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AppStartup.sessionFlow(
    block: FlowCollector<Boolean>
) {
    val result = ensureSignedIn(
        Firebase.auth,
        session,
        false
    )
    block.emit(result)
}
