/*
 * Shows one delivery order as an Epoxy list and reacts to one-off events from its view model. The
 * order id comes from the "extra-order" intent extra, which is passed to the view model as a Koin
 * parameter. onCreate wires the layout and the controller first, then registers the view model as
 * a lifecycle observer and observes two streams: view states go to render(), which feeds the
 * controller and stops the refresh spinner, and events go to intent(), which opens URLs, bottom
 * sheets, tutorial sheets or the main screen. setRefreshing is the only method here that starts or
 * stops the refresh icon animation.
 */
package nz.co.ixletro.clickcollect.orders.delivery

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import browser2.CustomTabLauncher
import app.changeorder.ChangeOrderTutorialSheet as PriceChangeTutorialSheet
import com.airbnb.epoxy.EpoxyVisibilityTracker
import app.binding.RecyclerToolbarBinding
import app.decoration.SpacingItemDecoration
import app.delivery.details.DeliveryDetailsClickListener
import app.delivery.details.OrderCancelAction
import app.delivery.details.OrderDismissListener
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
import org.koin.core.parameter.parametersOf
import app.pickup.TrackOrderPresentationModel
import app.specials.epoxy.StampActionClickListener
import app.tutorial.ChangeOrderTutorialSheet
import app.util.ParcelableAction
import app.util.clearAnimationOnRepeat
import app.util.openUrl
import app.util.startSpinner

class DeliveryDetailsActivity : BaseActivity() {

	/**
	 * Set in onCreate; setRefreshing reads it, so calling that method before onCreate throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var binding: RecyclerToolbarBinding
	private lateinit var orderDetailsController: DeliveryDetailsController

	val viewModel: DeliveryDetailsViewModel by viewModel {
		// The lazy delegate resolves when the controller is built below, and the !! makes that
		// throw if the activity was started without the "extra-order" extra.
		parametersOf(intent.getStringExtra("extra-order")!!)
	}
	private val navigator: CustomTabLauncher by inject()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, R.layout.activity_order_details)
		binding.lifecycleOwner = this
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.title = getString(R.string.text_your_delivery)
		binding.ivRefresh.setOnClickListener(DeliveryDetailsClickListener(this))
		binding.toolbar.setNavigationOnClickListener(StampActionClickListener(this, 1))

		binding.rvOrdersDetails.apply {
			val spacingValue = resources.getDimensionPixelSize(R.dimen.spacing_16dp)
			EpoxyVisibilityTracker().attach(this)
			addItemDecoration(SpacingItemDecoration(spacingValue))
			// Built before the observers are attached, so render() never reaches the lateinit
			// controller before it is assigned.
			orderDetailsController = DeliveryDetailsController(viewModel)
			setController(orderDetailsController)
		}


		lifecycle.addObserver(viewModel)

		// Observing with this activity as owner delivers states only while it is started, and the
		// cast fails if any other type is emitted.
		viewModel.viewStates.observe(this) { render(it as OrderDetailsViewState) }

		viewModel.events.observe(this) { intent(it as OrderDetailsEvent) }

		// Runs after both observers are registered, so whatever it causes is observed here.
		viewModel.dispatch(OrderDetailsEvent.ClearErrorAction)
	}

	private fun render(state: OrderDetailsViewState) {
		when (state.state) {
			OrderDetailsViewState.State.ORDER_DETAILS -> {
				setRefreshing(false)
				// With a null order the list keeps its previous content, but the spinner is still
				// stopped.
				state.order?.let { order ->
					orderDetailsController.setData(
						TrackOrderPresentationModel(
							this,
							order,
							state.eta,
							state.cancelable,
							state.ordersConfig,
							state.oliveConfig,
							state.faqs,
							state.orderItems
						)
					)
				}
			}
			// On error only the spinner stops; the last rendered order stays on screen.
			OrderDetailsViewState.State.ERROR -> {
				setRefreshing(false)
			}
			else -> Unit
		}
	}

	private fun intent(action: OrderDetailsEvent) {
		when (action) {
			is OrderDetailsEvent.Loading -> setRefreshing(action.loading)
			is OrderDetailsEvent.OpenUrlInChromeTab -> navigator.openUrl(this, action.url)
			is OrderDetailsEvent.CancelOrder -> CancelOrderBottomSheet(action.model).show(
				supportFragmentManager,
				"cancel_order_bs"
			)
			is OrderDetailsEvent.CloseChangeOrderAction -> {
				val bottomSheet = TsCsBottomSheetView(this)
				bottomSheet.lastState = 7
				bottomSheet.dialog.show()
			}
			is OrderDetailsEvent.OpenUrlInBrowser -> openUrl(action.url)
			is OrderDetailsEvent.GoToTrolley -> {
				// Together, FLAG_ACTIVITY_SINGLE_TOP and FLAG_ACTIVITY_CLEAR_TOP remove any
				// activities above an existing MainActivity, including this one, and hand it the
				// intent through onNewIntent instead of creating a new instance.
				val intent = Intent(this, MainActivity::class.java)
					.putExtra(
						"nz.co.ixletro.clickcollect.main.mainscreen.action",
						MainScreenAction.GO_TO_CHANGE_ORDER_MODEL
					)
					.putExtra("order_id", action.orderId)
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				startActivity(intent)
			}
			is OrderDetailsEvent.ShowChangeOrderTutorial -> {
				// The dismiss listener is given both this activity and the triggering action, so
				// it can act on the same order once the sheet closes.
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
					ParcelableAction(OrderCancelAction(this, action))
				)
			}
			else -> Unit
		}
	}

	/**
	 * true starts the spinner on the refresh icon; false clears its animation on the next repeat.
	 */
	fun setRefreshing(refreshing: Boolean) {
		if (refreshing) {
			binding.ivRefresh.startSpinner()
		} else if (!refreshing) {
			binding.ivRefresh.clearAnimationOnRepeat()
		}
	}
}
