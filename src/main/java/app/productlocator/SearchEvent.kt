/*
 * Single-shot search events; ResetSearchEvent precedes each new search.
 */
package app.productlocator

sealed class SearchEvent {
    object ResetSearchEvent : SearchEvent()
}
