/*
 * Callback taking no arguments that always sends the see-all-specials tap event to the given
 * handler.
 */
package app.home

class ActionForwardLambda(
    private val onAction: (HomeEvent) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onAction(HomeEvent.OnSeeAllSpecialsTap)
    }
}
