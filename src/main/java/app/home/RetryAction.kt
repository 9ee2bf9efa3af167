/*
 * Click handler that sends GoToProductLocator to the wrapped event callback.
 */
package app.home

class RetryAction(private val onRetry: (HomeEvent) -> Unit) : () -> Unit {

    override fun invoke() {
        onRetry(HomeEvent.GoToProductLocator)
    }

}
