package app.access

import devswitch.DevSwitchManager
import logging.Logger2
import bl.b0_2
import app.state.AppState
import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch

/**
 * Logs each redux action and its result while the ReduxLogcat dev switch is on.
 */
class LoggingMiddleware(
    private val dependencies: DevSwitchManager,
) : (b0_2<AppState>, (Any) -> Any, Any) -> Any {
    override fun invoke(
        store: b0_2<AppState>,
        next: (Any) -> Any,
        action: Any
    ): Any {
        // Logs after next returns, so the chain's result is included. The switch is checked on
        // every action, so toggling it applies at once.
        return next(action).also {
            if (dependencies.isEnabled(DevSwitch.ReduxLogcat)) {
                Logger2.forTag("Redux").log("action: ${action::class.simpleName}: $action (result: $it)")
            }
        }
    }
}
