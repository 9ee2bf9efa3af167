/*
 * Shows the barcode help bottom sheet and, however it is dismissed, sets the scan state shared
 * with the hosting activity to LookupError. The layout is inflated through data binding and handed
 * this sheet as its dialog variable. The view model is resolved from the activity's store, so the
 * sheet shares one BarcodeScanViewModel with the activity and with TryAgainSheet.
 */
package app.barcode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.binding.BottomSheetBinding
import nz.co.ixletro.clickcollect.common.views.bottomsheet.BottomSheetBaseFragment
import app.scan.BarcodeScanViewModel
import app.scan.ScanUiState
import org.koin.androidx.viewmodel.ViewModelOwner
import nz.co.ixletro.android.pickup.R

class BarcodeHelpSheet : BottomSheetBaseFragment() {

    // Scoped to the hosting activity
    private val viewModel: BarcodeScanViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The owner lambda uses the activity's store and the activity, so Koin returns the
        // activity's existing instance rather than one tied to this fragment.
        getViewModel(null, null, {
            val storeOwner = requireActivity()
            val activity = requireActivity()
            ViewModelOwner(storeOwner.viewModelStore, activity)
        }, BarcodeScanViewModel::class, null)
    }

    private lateinit var binding: BottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_barcode_help, container, false, null)
        // Passing the fragment lets bindings in the layout call into this sheet.
        binding.setDialog(this)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The state is set before super.onDismiss, so observers of the activity's view model see
        // LookupError whether the sheet was swiped away or closed by code.
        viewModel.mutableState.value = ScanUiState.LookupError
        super.onDismiss(dialog)
    }


    companion object {
        const val INDEX = 0
    }
}
