/*
 * Click handler that sends GoToShoppingList to the wrapped event callback.
 */
package app.home

class ClearAction(private val onClear: (HomeEvent) -> Unit) : () -> Unit {

    override fun invoke() {
        onClear(HomeEvent.GoToShoppingList)
    }

}
