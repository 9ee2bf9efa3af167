package app.data2

import cc.u0_2
import cc.v0_2
import qk.a_2
import app.session.CustomerSession

/**
 * Base class for components that use Koin dependency injection
 */
abstract class BaseKoinComponent<T : Any>(val enableLog: Boolean) : a_2 {
    /**
     * SYNCHRONIZED resolves the session once, even if several threads first access it together.
     */
    private val koinDependency = lazy<CustomerSession>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().a.c().b(null, CustomerSession::class, null)
    }

    override fun getKoin(): pk.a_2 {
        return qk.a_2.a_3.a()
    }

    private val state = v0_2.a<OperationResult<*>>(OperationResult.Idle)

    /**
     * Same object as state; T is erased, so this cast checks nothing at runtime.
     */
    val stateFlow: u0_2<OperationResult<T>> = state as u0_2<OperationResult<T>>
}
