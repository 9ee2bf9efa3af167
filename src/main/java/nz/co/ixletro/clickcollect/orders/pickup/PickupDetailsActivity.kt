/*
 * Shows the pickup details of one order in an Epoxy-driven list under a toolbar, and reacts to
 * what its view model emits. onCreate sets up the layout, toolbar, refresh icon and list, and
 * registers the view model as a lifecycle observer. It then subscribes to two streams. View states
 * feed order data into the controller and stop the refresh animation. One-off events open URLs,
 * bottom sheets, tutorials or the main screen. Only after both observers are attached does it
 * dispatch the first fetch, using the order id from the launching intent.
 */
package nz.co.ixletro.clickcollect.orders.pickup

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.binding.RecyclerToolbarBinding
import bottomsheets.OrderNotifyErrorSheet
import browser2.CustomTabLauncher
import app.changeorder.ChangeOrderTutorialSheet as PriceChangeTutorialSheet
import com.airbnb.epoxy.EpoxyVisibilityTracker
import app.decoration.SpacingItemDecoration
import app.spinner.listeners.DispatchingClickListener
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.base.mvvm.BaseActivity
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenAction
import nz.co.ixletro.clickcollect.main.more.toc.bottomsheet.TsCsBottomSheetView
import orders.ui.OrderAction as OrderDetailsEvent
import nz.co.ixletro.clickcollect.orders.OrderDetailsViewState
import nz.co.ixletro.clickcollect.orders.cancel.CancelOrderBottomSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pickup.PickupOrderPresentationModel
import app.tutorial.ChangeOrderTutorialSheet
import ui.OrderDismissListener
import ui.SendOrderActionLambda
import app.util.ParcelableAction
import app.util.clearAnimationOnRepeat
import app.util.openUrl
import app.util.startSpinner

class PickupDetailsActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin, so the launcher is first looked up when an OpenUrlInChromeTab
     * event arrives.
     */
    private val navigatorLazy = inject<CustomTabLauncher>()

    /**
     * Kept as a Lazy so the view model is only created on first access of the property below.
     */
    private val viewModelLazy = viewModel<PickupDetailsViewModel>()

    val viewModel: PickupDetailsViewModel by viewModelLazy

    private lateinit var binding: RecyclerToolbarBinding

    private lateinit var pickupDetailsController: PickupDetailsController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_order_details
        )
        // Lets LiveData expressions in the bound layout follow this activity's lifecycle.
        binding.lifecycleOwner = this

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.text_your_pickup))
        }

        binding.ivRefresh.setOnClickListener(DispatchingClickListener(this, 1))
        binding.toolbar.setNavigationOnClickListener { finish() }

        val spacingDecoration = SpacingItemDecoration(
            resources.getDimensionPixelSize(R.dimen.spacing_12dp)
        )
        // Tracks the visibility of the list's Epoxy models as it scrolls.
        EpoxyVisibilityTracker()
            .attach(binding.rvOrdersDetails)

        binding.rvOrdersDetails
            .addItemDecoration(spacingDecoration)

        // Must exist before the observers below run, because the state observer calls setData on
        // this lateinit field.
        pickupDetailsController = PickupDetailsController(viewModel)
        binding.rvOrdersDetails
            .setController(pickupDetailsController)

        lifecycle.addObserver(viewModel)
        // Each state is cast to OrderDetailsViewState, so a state of any other type would throw
        // here.
        viewModel.viewStates.observe(
            this
        ) { state ->
            state as OrderDetailsViewState

            when (state.state) {
                OrderDetailsViewState.State.ORDER_DETAILS -> {
                    // If the order is null, the list keeps its current models, but the refresh
                    // animation is still stopped below.
                    state.order?.let { order ->
                        pickupDetailsController.setData(
                            PickupOrderPresentationModel(
                                this,
                                order,
                                state.cancelable,
                                state.ordersConfig,
                                state.oliveConfig,
                                state.faqs,
                                state.orderItems
                            )
                        )
                    }

                    setRefreshIndicatorVisible(false)
                }
                // An error only stops the refresh animation; nothing else is shown from here.
                OrderDetailsViewState.State.ERROR -> {
                    setRefreshIndicatorVisible(false)
                }
                else -> Unit
            }
        }

        // Events are handled once per emission; any event type not matched below is ignored.
        viewModel.events.observe(this) { action: OrderDetailsEvent ->

            when (action) {
                is OrderDetailsEvent.Loading -> {
                    setRefreshIndicatorVisible(action.loading)
                }

                is OrderDetailsEvent.OpenUrlInChromeTab -> {
                    navigatorLazy.value.openUrl(
                        this,
                        action.url
                    )
                }

                is OrderDetailsEvent.CloseChangeOrderAction -> {
                    // Shows the sheet's dialog directly rather than adding it through the fragment
                    // manager.
                    TsCsBottomSheetView(
                        this
                    ).apply { lastState = 7 }.dialog.show()
                }

                is OrderDetailsEvent.CancelOrder -> {
                    CancelOrderBottomSheet(action.model)
                        .show(supportFragmentManager, "cancel_order_bs")
                }

                is OrderDetailsEvent.OpenUrlInBrowser -> {
                    openUrl(action.url)
                }

                is OrderDetailsEvent.GoToTrolley -> {
                    // Tells MainActivity which screen action to take and which order it applies
                    // to.
                    val intent = Intent(this, MainActivity::class.java)
                        .putExtra(
                            "nz.co.ixletro.clickcollect.main.mainscreen.action",
                            MainScreenAction.GO_TO_CHANGE_ORDER_MODEL
                        )
                        .putExtra(
                            "order_id",
                            action.orderId
                        )

                    // With CLEAR_TOP, any activities above an existing MainActivity in the task,
                    // including this one, are finished. SINGLE_TOP hands the intent to that
                    // instance instead of recreating it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }

                is OrderDetailsEvent.ShowChangeOrderTutorial -> {
                    // The listener is given the triggering action, so the dismissal can be tied
                    // back to this event.
                    ChangeOrderTutorialSheet.newInstance(
                        supportFragmentManager,
                        action.tutorialState,
                        action.extraTextEnabled,
                        action.extraTextValue
                    ).dismissListener = OrderDismissListener(this, action)
                }

                is OrderDetailsEvent.ShowPriceChangeTutorial -> {
                    PriceChangeTutorialSheet.Launcher.show(
                        supportFragmentManager,
                        action.extraTextEnabled,
                        action.extraTextValue,
                        ParcelableAction(SendOrderActionLambda(this, action))
                    )
                }

                is OrderDetailsEvent.DismissTutorialAction -> {
                    OrderNotifyErrorSheet.show(supportFragmentManager)
                }

                else -> Unit
            }
        }

        // The order id extra is required: a launch without "extra-order" throws on the non-null
        // assertion.
        viewModel.dispatch(
            OrderDetailsEvent.FetchDataForOrders(
                intent.getStringExtra("extra-order")!!,
                false
            )
        )
    }

    /**
     * Drives the spin on the refresh icon. Loading events can turn it on or off, while the
     * ORDER_DETAILS and ERROR states only turn it off.
     */
    private fun setRefreshIndicatorVisible(visible: Boolean) {
        if (visible) {
            binding.ivRefresh.startSpinner()
        } else if (!visible) {
            binding.ivRefresh.clearAnimationOnRepeat()
        }
    }
}
