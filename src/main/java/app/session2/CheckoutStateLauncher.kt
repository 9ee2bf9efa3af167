/*
 * Function-shaped launcher that starts a coroutine in the owner scope when invoked. The coroutine
 * snapshots the customer session and login state into a LocalAppDataLoaded event and passes that
 * event to the dispatch callback.
 */
package app.session2

import app.event.AppEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CheckoutStateLauncher(
    private val owner: AppCoroutineScope,
) : Function3<
        // dispatch callback
        (AppEvent.LocalAppDataLoaded) -> Unit,
        Function0<Unit>,
        Any?,
        Job
    > {

    // Only dispatch is used, and the second function and the token are ignored.
    override fun invoke(
        dispatch: (AppEvent.LocalAppDataLoaded) -> Unit,
        unused: Function0<Unit>,
        token: Any?,
    ): Job =
        owner.launch {
            // feedbackOrderNumber is filled from the email, and the device id is passed through as
            // returned.
            owner.localAppData.let { customer ->
                AppEvent.LocalAppDataLoaded(
                    selectedStore = customer.getSelectedStore(),
                    isLoggedIn = owner.loginProvider.isLoggedIn(),
                    feedbackOrderNumber = customer.getEmail(),
                    customerUniqueIdentifier = customer.getDeviceId(),
                    customerFirstName = customer.getFirstName(),
                    customerLastName = customer.getLastName(),
                )
            }.let(dispatch)
        }
}
