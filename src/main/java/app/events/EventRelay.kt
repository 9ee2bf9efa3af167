/*
 * Passes every handle call's applier, scope and callback unchanged to its EventBus's dispatch.
 */
package app.events

import runtime.Applier
import runtime.Scope
import runtime.ScopeArgs

class EventRelay {
    val handler = EventBus()

    fun handle(applier: Applier, scope: Scope, callback: ScopeArgs.Callback2) {
        handler.dispatch(applier, scope, callback)
    }
}
