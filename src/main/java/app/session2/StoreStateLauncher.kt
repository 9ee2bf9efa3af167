/*
 * Follows the same flow as CheckoutStateLauncher but builds a LocalAppDataUpdated event. On invoke
 * it launches in the owner scope, reads the customer session and login state, and hands the event
 * to dispatch.
 */
package app.session2

import app.event.AppEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class StoreStateLauncher(
    private val owner: AppCoroutineScope,
) : Function3<
        // dispatch callback
        (AppEvent.LocalAppDataUpdated) -> Unit,
        Function0<Unit>,
        Any?,
        Job
    > {

    override fun invoke(
        dispatch: (AppEvent.LocalAppDataUpdated) -> Unit,
        unused: Function0<Unit>,
        token: Any?,
    ): Job =
        owner.launch {
            // A null device id becomes an empty string through orEmpty, while feedbackOrderNumber
            // still comes from the email.
            owner.localAppData.let { customer ->
                AppEvent.LocalAppDataUpdated(
                    selectedStore = customer.getSelectedStore(),
                    isLoggedIn = owner.loginProvider.isLoggedIn(),
                    feedbackOrderNumber = customer.getEmail(),
                    customerUniqueIdentifier = customer.getDeviceId().orEmpty(),
                    customerFirstName = customer.getFirstName(),
                    customerLastName = customer.getLastName(),
                )
            }.let(dispatch)
        }
}
