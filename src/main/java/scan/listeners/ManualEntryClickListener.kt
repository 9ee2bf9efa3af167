/*
 * Handles the manual entry tap. It posts FlashToggled(false), which ScanWorkflowObserver turns
 * into RESULT_OK with ShowManualEntry false and a back press, and it stops the tooltip timer.
 */
package scan.listeners

import android.view.View
import app.scan.ScanUiState
import nz.co.ixletro.clickcollect.scan.LiveBarcodeScanningActivity

internal class ManualEntryClickListener(private val activity: LiveBarcodeScanningActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            viewModel.mutableState.value = ScanUiState.FlashToggled(false)
            viewModel.cancelTooltipTimer()
        }
    }
}
