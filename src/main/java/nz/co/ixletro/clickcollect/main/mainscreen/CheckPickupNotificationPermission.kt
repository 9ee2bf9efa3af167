package nz.co.ixletro.clickcollect.main.mainscreen

import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrderType

class CheckPickupNotificationPermission(
    private val viewModel: MainScreenViewModel
) : (Any) -> Unit {
    override fun invoke(state: Any) {
        viewModel.appStore.state.ordersState.cdxOrders.run {
            // The preference is read as false when no denial has been stored.
            val notificationPreviouslyDenied = viewModel.localDataManager.preferences.getBoolean(
                LocalDataManager.Companion.Keys.NOTIFICATIONS_DENIED_STATE(),
                false
            )

            // Fires only if at least one of the orders is a pickup order. No orders, or none that is
            // a pickup, dispatches nothing.
            if (find { it.cdxOrderType == CdxOrderType.PICKUP } != null)
                viewModel.dispatch(
                    MainScreenEvent.RequestNotificationPermission(
                        notificationPreviouslyDenied
                    )
                )
        }
    }
}
