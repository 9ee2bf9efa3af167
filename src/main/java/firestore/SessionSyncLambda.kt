/*
 * Runs ensureSignedIn with false, ignoring its result; AppStartup.signIn delegates here.
 */
package firestore

import app.firebase.ensureSignedIn
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

suspend fun AppStartup.sessionSync() {
    ensureSignedIn(
        Firebase.auth,
        session,
        false
    )
}
