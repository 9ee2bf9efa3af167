/*
 * Gives subclasses the global Koin container, a lazily resolved CustomerSession and a state flow
 * that starts at Idle. SYNCHRONIZED mode means the session is looked up once, even under
 * concurrent first access.
 */
package app.data2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import app.session.CustomerSession

/**
 * Base class for components that use Koin dependency injection
 */
abstract class BaseKoinComponent<T : Any>(val enableLog: Boolean) : KoinComponent {
    val koinDependency = lazy<CustomerSession>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(CustomerSession::class, null, null)
    }

    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    val state = MutableStateFlow<OperationResult<*>>(OperationResult.Idle)

    /**
     * The same object as state, cast to a read-only OperationResult<T> flow, so values written to
     * state appear here.
     */
    val stateFlow: StateFlow<OperationResult<T>> = state as StateFlow<OperationResult<T>>
}
