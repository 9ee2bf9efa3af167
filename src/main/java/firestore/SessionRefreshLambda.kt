/*
 * Runs ensureSignedIn with its third argument false and discards the result.
 */
package firestore

import app.firebase.ensureSignedIn
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

internal suspend fun AppStartup.sessionRefresh() {
    ensureSignedIn(Firebase.auth, session, false)
}
