/*
 * Wraps a home event callback as a no-argument function that always sends the see-all-specials tap
 * event.
 */
package app.home

class HomeEventEmitter(
    private val onEvent: (HomeEvent) -> Unit,
) : () -> Unit {
    override fun invoke() = onEvent(HomeEvent.OnSeeAllSpecialsTap)
}
