/*
 * Copies the customer's login status into the web shop view state and, for a logged-in customer,
 * also picks the URL to load.
 */
package app.shop.state

import kotlinx.coroutines.flow.update

class CookieSyncUpdater(private val viewModel: WebShopViewModel) : (Any) -> Unit
{
    override fun invoke(connectivityFlag: Any)
    {
        val isLoggedIn = viewModel.appStore.state.customerState.isLoggedIn == true

        // A pending URL wins over baseUrl and is cleared as it is taken, so it loads only once; a
        // logged-out or null status sets the URL to null.
        val urlToLoad = when (isLoggedIn) {
            true -> {
                (viewModel.pendingUrl ?: viewModel.baseUrl).apply {
                    viewModel.pendingUrl = null
                }
            }
            else -> null
        }

        viewModel.stateFlow.update { it.copy(
            isLoggedIn = isLoggedIn,
            url = urlToLoad
        ) }
    }
}
