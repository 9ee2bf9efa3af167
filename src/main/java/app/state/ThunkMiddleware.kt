package app.state

import bl.b0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Passes each action on to the next dispatcher inside a coroutine on the given scope and returns the launched job.
class ThunkMiddleware(
    private val scope: CoroutineScope
) : (b0_2<AppState>, (Any) -> Any, Any) -> Any {
    /**
     * Returns the Job at once while next runs later. If the scope is already cancelled, the action
     * never reaches next.
     */
    override fun invoke(
        store: b0_2<AppState>,
        next: (Any) -> Any,
        action: Any
    ): Any {
        return scope.launch {
            next(action)
        }
    }
}
