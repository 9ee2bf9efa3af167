/*
 * Bundles the seven helpers AppStore creates into one value, which AppStore passes as repositories
 * to both ActionRouter and SideEffectMiddleware so they share the same instances.
 */
package app.state

import customer.state.CustomerStore
import app.store.ComponentHolder
import app.orders.OrdersStore
import specials.SpecialsCoroutineScope
import app.session2.AppCoroutineScope
import app.session2.CookieCoroutineScope
import app.trolley.AddToTrolleyController

data class ThunkRegistry(

    val trolleyThunks: AddToTrolleyController,
    val specialsThunks: SpecialsCoroutineScope,
    val cookieManagerThunks: CookieCoroutineScope,
    val localAppDataThunks: AppCoroutineScope,
    val customerThunk: CustomerStore,
    val ordersThunk: OrdersStore,
    val edrThunk: ComponentHolder
)
