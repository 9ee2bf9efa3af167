/*
 * Coroutine scope for cookie work. Its context is the registry's UI context plus one SupervisorJob
 * shared by all children, and it exposes the wrapper that CookieClearer uses.
 */
package app.session2

import kotlinx.coroutines.SupervisorJob
import app.coroutines2.CoroutineContextRegistry
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import nz.co.ixletro.clickcollect.main.webshop.manager.CookieManagerWrapper

class CookieCoroutineScope(
    private val coroutineContextRegistry: CoroutineContextRegistry,
    val cookieManagerWrapper: CookieManagerWrapper,
) : CoroutineScope {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext get() =
        coroutineContextRegistry.uiContext + job
}
