/*
 * Shows the pickup details of one order as an Epoxy list under a toolbar with a refresh icon.
 * onCreate binds the layout, links a ZensaLixController to the view model, and registers the view
 * model as a lifecycle observer. It then observes two LiveData streams: viewStates rebuilds the
 * list from a PickUpLockerPresentationModel, and events opens sheets, URLs or MainActivity. Only
 * after both observers are set does it dispatch FetchDataForOrders with the order id taken from
 * the launching intent.
 */
package nz.co.ixletro.clickcollect.orders.locker

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import browser2.CustomTabLauncher
import com.airbnb.epoxy.EpoxyVisibilityTracker
import app.binding.RecyclerToolbarBinding
import app.decoration.SpacingItemDecoration
import app.zensalix.ChangeOrderDismissListener
import app.zensalix.CloseClickListener
import app.zensalix.OrderIdEventAction
import app.zensalix.SendEventClickListener
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.base.mvvm.BaseActivity
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenAction
import nz.co.ixletro.clickcollect.main.more.toc.bottomsheet.TsCsBottomSheetView
import nz.co.ixletro.clickcollect.orders.OrderDetailsViewState
import nz.co.ixletro.clickcollect.orders.cancel.CancelOrderBottomSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import orders.ui.OrderAction
import app.pickup.PickUpLockerPresentationModel
import app.changeorder.ChangeOrderTutorialSheet as PriceChangeTutorialSheet
import app.tutorial.ChangeOrderTutorialSheet
import app.util.ParcelableAction
import app.util.clearAnimationOnRepeat
import app.util.openUrl
import app.util.startSpinner

class ZensaLixActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned at the start of onCreate, so reading it before setContentView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RecyclerToolbarBinding
    private lateinit var pickupDetailsController: ZensaLixController
    /**
     * Resolved lazily from Koin on first use, which happens when an OpenUrlInChromeTab event
     * arrives.
     */
    private val dialogPresenter: CustomTabLauncher by inject()

    /**
     * Obtained through Koin's viewModel delegate, so the same instance survives configuration
     * changes of this activity.
     */
    val viewModel: ZensaLixViewModel by viewModel()

    private fun setRefreshVisible(refreshable: Boolean) {
        with(binding.ivRefresh) {
            // True starts the spinner on the refresh icon; false stops it through
            // clearAnimationOnRepeat, so both states and Loading events drive the same icon.
            if (refreshable) startSpinner() else if (!refreshable) clearAnimationOnRepeat()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any other binding access, because every later step reads views from this
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_details)
        // Lets LiveData expressions in the layout follow this activity's lifecycle.
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.text_your_pickup))
        binding.ivRefresh.setOnClickListener(SendEventClickListener(this))
        binding.toolbar.setNavigationOnClickListener(CloseClickListener(this))

        val spaceSmall = resources.getDimensionPixelSize(R.dimen.spacing_12dp)
        val epoxyHelper = EpoxyVisibilityTracker()
        // Attaching the tracker lets Epoxy models in this recycler receive visibility callbacks.
        epoxyHelper.attach(binding.rvOrdersDetails)
        binding.rvOrdersDetails.addItemDecoration(SpacingItemDecoration(spaceSmall))

        pickupDetailsController =
            ZensaLixController(viewModel)
        binding.rvOrdersDetails.setController(pickupDetailsController)

        // The view model receives this activity's lifecycle callbacks from here on.
        lifecycle.addObserver(viewModel)

        viewModel.viewStates.observe(
            this,
            Observer { state ->
                state as OrderDetailsViewState
                when (state.state) {
                    OrderDetailsViewState.State.ORDER_DETAILS -> {
                        // A null order skips rendering, but the spinner below is still stopped.
                        state.order?.let { order: CdxOrder ->
                            val pickDetailsViewModel =
                                PickUpLockerPresentationModel(
                                    this,
                                    order,
                                    state.cancelable,
                                    state.ordersConfig,
                                    state.oliveConfig,
                                    state.faqs,
                                    state.orderItems
                                )
                            // setData replaces the controller's data, so each ORDER_DETAILS state
                            // rebuilds the list from the latest order.
                            pickupDetailsController.setData(pickDetailsViewModel)
                        }

                        setRefreshVisible(false)
                    }
                    OrderDetailsViewState.State.ERROR -> {
                        setRefreshVisible(false)
                    }
                    else -> {
                    }
                }
            }
        )

        viewModel.events.observe(this, Observer<OrderAction> {
            when (it) {
                is OrderAction.Loading -> {
                    setRefreshVisible(it.loading)
                }
                is OrderAction.OpenUrlInChromeTab -> {
                    dialogPresenter.openUrl(this, it.url)
                }
                is OrderAction.CloseChangeOrderAction -> {
                    val bottomSheet = TsCsBottomSheetView(this)
                    // The sheet's lastState is set before its dialog is shown.
                    bottomSheet.lastState = 7
                    bottomSheet.dialog.show()
                }
                is OrderAction.CancelOrder -> {
                    val cancelSheet = CancelOrderBottomSheet(it.model)
                    // The tag names this sheet inside supportFragmentManager.
                    cancelSheet.show(supportFragmentManager, "cancel_order_bs")
                }
                is OrderAction.OpenUrlInBrowser -> {
                    openUrl(it.url)
                }
                is OrderAction.GoToTrolley -> {
                    // MainActivity reads the action extra and the order id to open the
                    // change-order flow for this order.
                    val intent =
                        Intent(this, MainActivity::class.java)
                            .putExtra(
                                "nz.co.ixletro.clickcollect.main.mainscreen.action",
                                MainScreenAction.GO_TO_CHANGE_ORDER_MODEL
                            )
                            .putExtra("order_id", it.orderId)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    // With SINGLE_TOP, CLEAR_TOP reuses an existing MainActivity in the task and
                    // delivers this intent to it. Activities above it, including this one, are
                    // finished.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
                is OrderAction.ShowChangeOrderTutorial -> {
                    ChangeOrderTutorialSheet.newInstance(
                        supportFragmentManager,
                        it.tutorialState,
                        it.extraTextEnabled,
                        it.extraTextValue
                    ).apply {
                        // The listener gets the activity and the triggering event, so it can act
                        // on this order when the sheet is dismissed.
                        dismissListener = ChangeOrderDismissListener(
                            this@ZensaLixActivity,
                            it
                        )
                    }
                }
                is OrderAction.ShowPriceChangeTutorial -> {
                    PriceChangeTutorialSheet.Launcher.show(
                        supportFragmentManager,
                        it.extraTextEnabled,
                        it.extraTextValue,
                        ParcelableAction(
                            OrderIdEventAction(
                                this@ZensaLixActivity,
                                it
                            )
                        )
                    )
                }
                else -> Unit
            }
        })

        // The !! operator throws NullPointerException when the launching intent lacks the
        // "extra-order" extra.
        val orderId = intent.getStringExtra("extra-order")!!
        // Dispatched last, so the state and event observers above are already registered when the
        // fetch starts.
        viewModel.dispatch(OrderAction.FetchDataForOrders(orderId, false))
    }
}
