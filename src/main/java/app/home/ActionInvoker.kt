/*
 * Turns an event handler into a no-argument callback that sends HomeEvent.ShowSelectStore.
 */
package app.home

fun ActionInvoker(onEvent: (HomeEvent) -> Unit): () -> Unit = { onEvent(HomeEvent.ShowSelectStore) }
