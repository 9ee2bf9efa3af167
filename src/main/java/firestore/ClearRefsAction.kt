package firestore

/**
 * Launched when the signed-in user changes, before that user's listeners are attached: renews the
 * session they run under.
 */
internal class ClearRefsAction(private val repository: AccountEventSink) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.signIn()
    }
}
