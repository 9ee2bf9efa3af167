/*
 * Hosts the orders screen in Compose and turns the view model's one-off events into navigation.
 * The view draws from the view model's uiState flow and passes every user action to a handler
 * object built around the same view model. The view model emits OrdersPickupEvent values, which
 * onViewCreated collects and intent maps either to an activity start or to finishing the host.
 * Order ids reach the details activities as an Intent extra.
 */
package orders.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import app.coroutines2.collectWithLifecycle
import app.ui2.AppEventFragment
import app.util.finishHost
import kotlinx.coroutines.flow.onEach
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenAction
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsActivity
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsActivity
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixActivity
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment showing the orders list and opening the details of a chosen order.
 */
class OrdersPickupFragment : AppEventFragment() {

    override val screen = Screen.ORDERS_PICKUP

    override val viewModel: OrdersViewModel by viewModel()

    override fun onCreateView(
        inf: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // collectAsState recomposes the screen each time uiState emits a new value.
            val uiState by viewModel.uiState.collectAsState()
            // Each callback is a handler object constructed with the view model, so the fragment
            // handles no clicks itself.
            OrderDetailsScreen(
                uiState = uiState,
                onOrderItemClicked = OrderItemClickHandler(viewModel),
                notifyClicked = NotifyClickHandler(viewModel),
                onShopOnlineClick = ShopOnlineClickHandler(viewModel),
                onRefreshClicked = RefreshClickHandler(viewModel),
                onHelpClicked = HelpClickHandler(viewModel),
                onBackClick = BackClickHandler(viewModel),
                onD2bHintConfirmed = D2bHintConfirmHandler(viewModel),
                onNotifyOrderErrorClose = NotifyErrorCloseHandler(viewModel),
                onBottomSheetDismissed = BottomSheetDismissHandler(viewModel)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collecting against viewLifecycleOwner means events are handled only while the view is at
        // least STARTED, and collection ends when the view is destroyed. The work happens in
        // onEach, so the terminal lambda is empty.
        viewModel.events
            .onEach(::intent)
            .collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { }
    }

    /**
     * All four details events start their activity with the order id under the same "extra-order"
     * key.
     */
    private fun intent(event: OrdersPickupEvent) {
        when (event) {
            OrdersPickupEvent.GoBack -> finishHost()

            is OrdersPickupEvent.GoToDirect2BootDetails -> {
                val intent = Intent(requireContext(), Direct2BootDetailsActivity::class.java)
                intent.putExtra("extra-order", event.orderId)
                startActivity(intent)
            }

            is OrdersPickupEvent.GoToOrderDeliveryDetails -> {
                val intent = Intent(requireContext(), DeliveryDetailsActivity::class.java)
                intent.putExtra("extra-order", event.orderId)
                startActivity(intent)
            }

            is OrdersPickupEvent.GoToOrderZensaLix -> {
                val intent = Intent(requireContext(), ZensaLixActivity::class.java)
                intent.putExtra("extra-order", event.orderId)
                startActivity(intent)
            }

            is OrdersPickupEvent.GoToOrderPickUpDetails -> {
                val intent = Intent(requireContext(), PickupDetailsActivity::class.java)
                intent.putExtra("extra-order", event.orderId)
                startActivity(intent)
            }

            OrdersPickupEvent.GoToEmbeddedWebShop -> {
                val intent = Intent(requireContext(), MainActivity::class.java)
                    .putExtra(
                        "nz.co.ixletro.clickcollect.main.mainscreen.action",
                        MainScreenAction.GO_TO_EMBEDDED_WEB_SHOP
                    )
                    .putExtra("order_id", null as String?)
                // CLEAR_TOP with SINGLE_TOP means that if MainActivity is already in the task, the
                // activities above it are finished and that instance receives this intent instead
                // of a new one being created. order_id is sent explicitly as null.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
    }
}
