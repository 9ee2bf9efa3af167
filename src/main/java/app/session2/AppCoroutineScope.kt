/*
 * Coroutine scope on the registry's UI context plus one SupervisorJob shared by every child it
 * launches, so a failing child does not cancel the rest. It also carries the session objects that
 * launchers read.
 */
package app.session2

import auth.session2.AuthSession
import kotlinx.coroutines.SupervisorJob
import app.coroutines2.CoroutineContextRegistry
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import app.session.CustomerSession

class AppCoroutineScope(
    private val coroutineContextRegistry: CoroutineContextRegistry,
    val localAppData: CustomerSession,
    val loginProvider: AuthSession,
) : CoroutineScope {

    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext get() =
        coroutineContextRegistry.uiContext + job
}
