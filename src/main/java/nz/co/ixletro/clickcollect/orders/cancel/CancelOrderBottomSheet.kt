/*
 * Shows a bottom sheet asking the user to confirm cancelling one order. onCreateView fills the
 * footer, subtitle and body text from whichever presentation-model type it was given and attaches
 * a click listener to each button. onViewCreated then subscribes to the view model's view states,
 * and render switches between a progress bar, an error title and dismissal. The presentation model
 * must be set through the secondary constructor before the view is created. The binding must also
 * be assigned before any state reaches render.
 */
package nz.co.ixletro.clickcollect.orders.cancel

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.binding.ActionsBaseBinding
import app.bottomsheet2.StyledBottomSheetDialog
import app.orders.util.getDisplayOrderNumber
import app.pickup.D2bOrderPresentationModel
import app.pickup.PickUpLockerPresentationModel
import app.pickup.PickupOrderPresentationModel
import app.pickup.TrackOrderPresentationModel
import app.specials.epoxy.ProductStampCancelClickListener
import app.util.hide
import app.util.show
import org.koin.androidx.viewmodel.ViewModelOwner
import cancelorder.ConfirmCancelClickListener
import cancelorder.DismissClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel

/**
 * Shows the text for one order's cancel confirmation. The text comes only from the presentation
 * model passed in. The fragment manager restores the sheet without it, so a restored sheet closes.
 */
class CancelOrderBottomSheet() : BottomSheetDialogFragment() {

    /**
     * Set only by the secondary constructor; onCreateView checks isInitialized before reading it.
     */
    internal lateinit var presentationModel: OrderPresentationModel

    constructor(presentationModel: OrderPresentationModel) : this() {
        this.presentationModel = presentationModel
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in onCreateView and read only by render.
     */
    private lateinit var binding: ActionsBaseBinding

    // The view model is scoped to this fragment's own view model store
    internal val viewModel: CancelOrderViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            null,
            { ViewModelOwner(viewModelStore, this) },
            CancelOrderViewModel::class,
            null
        ) as CancelOrderViewModel
    }

    /**
     * Replaces the fragment's default dialog with the styled dialog using the app's bottom sheet
     * theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return StyledBottomSheetDialog(requireContext(), R.style.AppTheme_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null means onViewCreated is not called, so no observer is registered and
        // render never reads the unassigned binding.
        if (!::presentationModel.isInitialized) {
            dismiss()
            return null
        }
        binding = DataBindingUtil.inflate<ActionsBaseBinding>(
            inflater,
            R.layout.bottom_sheet_user_cancel_orders,
            container,
            false,
            null
        ).apply {
            // The local val shadows the property so each branch gets a smart cast; a model of any
            // other type leaves all three texts as the layout defines them.
            when (val presentationModel = presentationModel) {
                is TrackOrderPresentationModel -> {
                    val address = presentationModel.order.address.streetAddress

                    // A null street address fills the delivery_at argument with an empty string
                    // instead of the text "null".
                    footerText.text = getString(R.string.delivery_at, address ?: "")
                    subtitleText.text = presentationModel.orderInfoSubtitle
                    bodyText.text = presentationModel.statusMessage
                }

                is PickUpLockerPresentationModel -> {
                    val locationName = presentationModel.getLocationName()
                    val orderNumber = presentationModel.order.getDisplayOrderNumber()
                    val pickupTime = presentationModel.getPickupTimeRange()

                    // The locker and plain pickup branches fill the same three views the same way:
                    // location in the footer, display order number as subtitle, pickup time range
                    // as body.
                    footerText.text =
                        getString(R.string.pick_up_at, locationName)
                    subtitleText.text = orderNumber
                    bodyText.text = pickupTime
                }
                is PickupOrderPresentationModel -> {
                    val locationName = presentationModel.getLocationName()
                    val orderNumber = presentationModel.order.getDisplayOrderNumber()
                    val pickupTime = presentationModel.getPickupTimeRange()

                    footerText.text =
                        getString(R.string.pick_up_at, locationName)
                    subtitleText.text = orderNumber
                    bodyText.text = pickupTime
                }
                is D2bOrderPresentationModel -> {
                    val locationName = presentationModel.getLocationName()
                    val orderNumber = presentationModel.order.getDisplayOrderNumber()
                    // This branch puts the pickup time range in the body and uses the same
                    // pick_up_at footer as the pickup branches.
                    val deliveryTime = presentationModel.getPickupTimeRange()

                    footerText.text =
                        getString(R.string.pick_up_at, locationName)
                    subtitleText.text = orderNumber
                    bodyText.text = deliveryTime
                }
            }

            // The fab and secondaryButton both get a DismissClickListener; primaryButton is the
            // only one given ConfirmCancelClickListener.
            fab.setOnClickListener(DismissClickListener(this@CancelOrderBottomSheet))

            primaryButton.setOnClickListener(
                ConfirmCancelClickListener(
                    this@CancelOrderBottomSheet
                )
            )

            secondaryButton.setOnClickListener(
                DismissClickListener(
                    this@CancelOrderBottomSheet
                )
            )

            // render shows this button when the state becomes ERROR.
            tertiaryButton.setOnClickListener(
                ProductStampCancelClickListener(
                    this@CancelOrderBottomSheet,
                    1
                )
            )

            // Lets LiveData-backed binding expressions in the layout update with this fragment's
            // lifecycle.
            lifecycleOwner = this@CancelOrderBottomSheet
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted state is cast to CancelOrderViewState, the type the view model's getState
        // returns; any other type throws ClassCastException.
        viewModel.viewStates.observe(viewLifecycleOwner) { render(it as CancelOrderViewState) }
    }

    private fun render(viewState: CancelOrderViewState) {
        // Each branch changes only the views it names, so after LOADING then ERROR the content
        // layout stays as LOADING left it; any other state changes nothing.
        when (viewState.state) {
            CancelOrderViewState.State.LOADING -> {
                binding.contentLayout.hide()
                binding.progressBar.show()
            }
            CancelOrderViewState.State.ERROR -> {
                binding.progressBar.hide()
                binding.titleText.text = getString(R.string.technical_issues_text)
                binding.tertiaryButton.show()
            }
            CancelOrderViewState.State.CANCELED -> {
                // A confirmed cancellation closes the sheet.
                dismiss()
            }
            else -> {
            }
        }
    }
}
