/*
 * Hosts the More screen as a Compose view and turns navigation events from the receipt-list view
 * model into activity launches. The screen redraws from the view model's state flow, and user
 * actions go back to the view model through MoreScreenEventHandler. Events are consumed only while
 * the view lifecycle is at least STARTED, so no navigation starts while the view is stopped.
 * Showing the fragment again reselects the account tab and reports the screen to the view model.
 */
package app.receiptlist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.events2.NavigationEvent
import app.mainscreen.callbacks.BaseTopBarFragment
import browser2.CustomTabLauncher
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.menu.SpecialsScreen as MoreScreen
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.list.ListFragment
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenEvent
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenItem
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenViewModel
import nz.co.ixletro.clickcollect.main.mainscreen.topbar.AppTopBarFragmentTab
import nz.co.ixletro.clickcollect.main.more.devoptions.DevOptionsActivity
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListActivity
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsActivity
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsActivity
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixActivity
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import signin.SignInFragment

class MoreFragment : BaseTopBarFragment() {

    /**
     * Scoped to this fragment, unlike the main-screen view model below, which is shared with the
     * host activity.
     */
    override val viewModel: ReceiptListViewModel by viewModel()
    override val screen: Screen = Screen.MORE

    private val mainScreenViewModel: MainScreenViewModel by sharedViewModel()

    /**
     * Opens external links for OpenUrl events, despite the login-oriented name.
     */
    private val loginNavigator: CustomTabLauncher by inject()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The Compose tree collects the state flow, so each new state recomposes MoreScreen with
        // the latest values.
        return ComposeView(requireContext()).apply {
            setContent {
                val state by viewModel.state.collectAsState()
                MoreScreen(state, MoreScreenEventHandler(viewModel))
            }
        }
    }

    /**
     * Runs on show and hide transactions rather than on view creation, so the tab selection and
     * screen dispatch repeat each time the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            selectTab(AppTopBarFragmentTab.ACCOUNT)
            viewModel.dispatchScreen(Screen.MORE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onEach only builds a cold flow here; no event is handled until the collection below
        // starts, which ties navigation to the view lifecycle.
        val events = viewModel.eventFlow.onEach { event ->

            when (event) {

                is MoreNavigationEvent.GoToSignIn ->
                    SignInFragment.SignInLauncher.launch(
                        requireActivity(),
                        EventSource.PickUp,
                        LoginSuccessDestination.PICK_UP,
                        MainScreenItem.ACCOUNT,
                        openSignIn = true
                    )

                is MoreNavigationEvent.GoToOrderSelection -> {
                    // Opens the pickup orders fragment inside the generic host activity, which
                    // chooses its fragment from the EXTRA_FRAGMENT string.
                    val activity = requireActivity()
                    val extras = Bundle()
                    extras.putString("EXTRA_FRAGMENT", "orders_pickup_fragment")
                    val intent = Intent(activity, SimpleFragmentActivity::class.java)
                    intent.putExtras(extras)
                    activity.startActivity(intent)
                }

                is MoreNavigationEvent.GoToPickUpDetails -> {
                    // The order id travels under the same extra key for all four order detail
                    // screens.
                    val intent = Intent(requireContext(), PickupDetailsActivity::class.java)
                    intent.putExtra("extra-order", event.orderId)
                    startActivity(intent)
                }

                is MoreNavigationEvent.GoToDeliveryDetails -> {
                    val intent = Intent(requireContext(), DeliveryDetailsActivity::class.java)
                    intent.putExtra("extra-order", event.orderId)
                    startActivity(intent)
                }

                is MoreNavigationEvent.GoToZensaLix -> {
                    val intent = Intent(requireContext(), ZensaLixActivity::class.java)
                    intent.putExtra("extra-order", event.orderId)
                    startActivity(intent)
                }

                is MoreNavigationEvent.GoToDirect2BootDetails -> {
                    val intent = Intent(requireContext(), Direct2BootDetailsActivity::class.java)
                    intent.putExtra("extra-order", event.orderId)
                    startActivity(intent)
                }

                is MoreNavigationEvent.GoToReceipts -> ReceiptListActivity.ReceiptListLauncher.start(requireActivity())

                is MoreNavigationEvent.OpenUrl -> loginNavigator.openUrl(requireContext(), event.url)

                is MoreNavigationEvent.GoToContactUs -> {
                    val activity = requireActivity()
                    val extras = Bundle()
                    extras.putString("EXTRA_FRAGMENT", "help_fragment")
                    val intent = Intent(activity, SimpleFragmentActivity::class.java)
                    intent.putExtras(extras)
                    // Started for a result with request code 99011 from the activity, so the
                    // result reaches the activity rather than this fragment.
                    activity.startActivityForResult(intent, 99011)
                }

                is MoreNavigationEvent.GoToHome -> {
                    val activity = requireActivity()
                    val extras = Bundle()
                    // The home event opens the about fragment in the same host activity.
                    extras.putString("EXTRA_FRAGMENT", "about_fragment")
                    val intent = Intent(activity, SimpleFragmentActivity::class.java)
                    intent.putExtras(extras)
                    activity.startActivity(intent)
                }

                is MoreNavigationEvent.GoToDevOptions -> {
                    // Dev options opens its own activity with no extras.
                    val context = requireActivity()
                    context.startActivity(Intent(context, DevOptionsActivity::class.java))
                }

                is MoreNavigationEvent.ShowProductLocator -> {
                    // Tracks the analytics event first, then asks the main screen to switch to the
                    // store view, both through the shared view model.
                    mainScreenViewModel.service.trackEvent(NavigationEvent.ProductLocator(event.eventSource))
                    mainScreenViewModel.post(MainScreenEvent.NavigateToStore)
                }

                is MoreNavigationEvent.GoToLists -> ListFragment.ListLauncher.launch(requireActivity())

            }

        }

        // Handle navigation events only while the view is at least started
        val owner = viewLifecycleOwner
        // repeatOnLifecycle restarts collection each time the view returns to STARTED and cancels
        // it on stop. The empty collector is enough because onEach does the work, and the view
        // lifecycle scope ends it when the view is destroyed.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { }
            }
        }
    }

}
