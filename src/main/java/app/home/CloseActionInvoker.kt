/*
 * Turns an event handler into a no-argument callback that sends HomeEvent.OnSeeAllSpecialsTap.
 */
package app.home

fun CloseActionInvoker(onEvent: (HomeEvent) -> Unit): () -> Unit = { onEvent(HomeEvent.OnSeeAllSpecialsTap) }
