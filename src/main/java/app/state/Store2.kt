package app.state

import app.edr.action.ClickCollectAction
import bl.a0_2

interface Store2 {
    /**
     * The returned function is the one the backing store gives back on registering the subscriber.
     */
    fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit
    /**
     * Only ClickCollectAction values are accepted through this interface.
     */
    fun dispatch(action: ClickCollectAction)
    val state: AppState
}

/**
 * The name the view models register their selectors under; the same as [Store2.subscribe].
 */
fun Store2.selectors(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit =
    subscribe(selectorSubscriberBuilderInit)
