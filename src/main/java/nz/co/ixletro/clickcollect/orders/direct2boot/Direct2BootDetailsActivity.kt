/*
 * Shows one direct-to-boot pickup order as an Epoxy list under a toolbar. onCreate sends the view
 * model's states to render, which builds a presentation model for the controller, and its one-off
 * events to intent, which opens sheets, URLs or the main screen. The order id from the launching
 * intent is sent to the view model as a fetch request, and the results come back only through
 * those two observers. The refresh icon spins while loading and stops when details or an error
 * arrive.
 */
package nz.co.ixletro.clickcollect.orders.direct2boot

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.binding.RecyclerToolbarBinding
import browser2.CustomTabLauncher
import direct2boot.details.FinishClickListener
import direct2boot.details.OrderActionLambda
import direct2boot.details.OrderDismissListener
import com.airbnb.epoxy.EpoxyVisibilityTracker
import app.decoration.SpacingItemDecoration
import orders.ui.OrderAction as OrderDetailsEvent
import app.util.ParcelableAction
import app.util.clearAnimationOnRepeat
import app.util.openUrl
import app.util.startSpinner
import account.faq.AccountFaqFragment
import app.specials.epoxy.TileClickListener
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.base.mvvm.BaseActivity
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenAction
import nz.co.ixletro.clickcollect.main.more.toc.bottomsheet.TsCsBottomSheetView
import nz.co.ixletro.clickcollect.orders.OrderDetailsViewState
import nz.co.ixletro.clickcollect.orders.cancel.CancelOrderBottomSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pickup.D2bOrderPresentationModel
import app.changeorder.ChangeOrderTutorialSheet as PriceChangeTutorialSheet
import bottomsheets.D2bFirstTimeHintSheet
import bottomsheets.OrderNotifyErrorSheet
import app.tutorial.ChangeOrderTutorialSheet

class Direct2BootDetailsActivity : BaseActivity() {
	
	/**
	 * Public and shared: the controller and the activity lifecycle both receive this same
	 * instance.
	 */
	val viewModel by viewModel<Direct2BootDetailsViewModel>()
	private lateinit var binding : RecyclerToolbarBinding
	private lateinit var direct2bootDetailsController : Direct2BootDetailsController
	/**
	 * Injected lazily and used only for OpenUrlInChromeTab events.
	 */
	private val navigator by inject<CustomTabLauncher>()
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Must run before any other binding access, since the lateinit binding is unset until
		// here.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_order_details)
		binding.lifecycleOwner = this
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setTitle(getString(R.string.text_your_pickup))
		binding.ivRefresh.setOnClickListener(TileClickListener(this, 1))
		binding.toolbar.setNavigationOnClickListener(FinishClickListener(this))
		
		val spaceBetweenItems = resources.getDimensionPixelSize(R.dimen.spacing_12dp)
		// Attached so the Epoxy models on the list receive visibility callbacks.
		val touchHelper = EpoxyVisibilityTracker()
		touchHelper.attach(binding.rvOrdersDetails)
		binding.rvOrdersDetails.addItemDecoration(SpacingItemDecoration(spaceBetweenItems))
		// The controller gets the view model, so clicks on list models can dispatch back to it.
		direct2bootDetailsController = Direct2BootDetailsController(viewModel)
		binding.rvOrdersDetails.setController(direct2bootDetailsController)
		// The view model receives this activity's lifecycle callbacks from here on.
		lifecycle.addObserver(viewModel)
		
		// The cast throws ClassCastException if the view model emits any other state type.
		viewModel.viewStates.observe(this) { render(it as OrderDetailsViewState) }
		
		viewModel.events.observe(this) { intent(it as OrderDetailsEvent) }
		// Precondition: the launching intent must carry the order id under "extra-order", or the
		// non-null assertion throws.
		val extraOrderId = intent.getStringExtra("extra-order")!!
		// Dispatched only after both observers are attached.
		viewModel.dispatch(OrderDetailsEvent.FetchDataForOrders(extraOrderId, false))
	}
	
	private fun render(d2bDetailsViewState: OrderDetailsViewState) {
		// States other than ORDER_DETAILS and ERROR leave the spinner as it is.
		when (d2bDetailsViewState.state) {
			OrderDetailsViewState.State.ORDER_DETAILS -> {
				val order = d2bDetailsViewState.order
				// A null order still stops the spinner, and the controller keeps whatever data it
				// last had.
				order?.let {
					val d2bOrderPresentationModel = D2bOrderPresentationModel(
							context = this,
							order = it,
							showDetails = d2bDetailsViewState.cancelable,
							ordersConfig = d2bDetailsViewState.ordersConfig,
							config = d2bDetailsViewState.oliveConfig,
							faqs = d2bDetailsViewState.faqs,
							orderItems = d2bDetailsViewState.orderItems
					)
					direct2bootDetailsController.setData(d2bOrderPresentationModel)
				}
				setRefreshing(false)
			}
			OrderDetailsViewState.State.ERROR -> setRefreshing(false)
			else -> {}
		}
	}
	
	private fun intent(event: OrderDetailsEvent) {
		// Events with no matching branch are ignored.
		when (event) {
			is OrderDetailsEvent.Loading -> setRefreshing(event.loading)
			is OrderDetailsEvent.OpenUrlInChromeTab -> navigator.openUrl(this, event.url)
			is OrderDetailsEvent.CloseChangeOrderAction -> {
				val tsCsBottomSheetDialogView = TsCsBottomSheetView(this)
				tsCsBottomSheetDialogView.lastState = 7
				tsCsBottomSheetDialogView.dialog.show()
			}
			is OrderDetailsEvent.CancelOrder -> {
				CancelOrderBottomSheet(event.model).show(
						supportFragmentManager, "cancel_order_bs"
				)
			}
			is OrderDetailsEvent.OpenUrlInBrowser -> openUrl(event.url)
			is OrderDetailsEvent.GoToTrolley -> {
				// The target action and the order id go to MainActivity as extras.
				val goToChangeOrderAction = MainScreenAction.GO_TO_CHANGE_ORDER_MODEL
				val arguments = event.orderId
				
				val intent = Intent(this, MainActivity::class.java)
                    .putExtra("nz.co.ixletro.clickcollect.main.mainscreen.action", goToChangeOrderAction)
                    .putExtra("order_id", arguments)
				
				// With CLEAR_TOP and SINGLE_TOP together, an existing MainActivity in the task has
				// the activities above it cleared and receives this intent instead of being
				// recreated.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				startActivity(intent)
			}
			
			is OrderDetailsEvent.ShowChangeOrderTutorial -> {
				val tutorialSheet = ChangeOrderTutorialSheet.newInstance(
						supportFragmentManager,
						event.tutorialState,
						event.extraTextEnabled,
						event.extraTextValue
				)
				// The listener holds both this activity and the original event, so dismissal can
				// act on them.
				tutorialSheet.dismissListener = OrderDismissListener(this, event)
			}
			is OrderDetailsEvent.ShowPriceChangeTutorial -> {
				// The event is wrapped with this activity in a ParcelableAction and passed to the
				// sheet as its action.
				PriceChangeTutorialSheet.Launcher.show(
						fragmentManager = supportFragmentManager,
						extraTextEnabled = event.extraTextEnabled,
						androidTutorialExtraTextValue = event.extraTextValue,
						action = ParcelableAction(OrderActionLambda(
								activity = this,
								action = event
						))
				)
			}
			
			is OrderDetailsEvent.ClearOrderAction -> {
				D2bFirstTimeHintSheet.Launcher.show(supportFragmentManager)
			}
			
			is OrderDetailsEvent.ReloadOrdersAction -> {
				AccountFaqFragment.Launcher.launch(this, 2, 2)
			}
			is OrderDetailsEvent.DismissTutorialAction -> {
				OrderNotifyErrorSheet.show(supportFragmentManager)
			}
			else -> {}
		}
	}
	
	/**
	 * Called both by render and by Loading events: true starts the spinner on the refresh icon,
	 * false clears its repeating animation.
	 */
	fun setRefreshing(isRefreshing: Boolean) {
		when (isRefreshing) {
			true -> binding.ivRefresh.startSpinner()
			false -> binding.ivRefresh.clearAnimationOnRepeat()
		}
	}
}
