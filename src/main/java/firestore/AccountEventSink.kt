package firestore

/**
 * The Firebase session the Firestore syncs run under: signIn makes sure a user is signed in, and
 * getSession gives whether the sign-in holds.
 */
interface AccountEventSink {
    suspend fun signIn()

    suspend fun getSession(): Boolean
}
