/*
 * Handles the scan hint tap. Searching makes ScanWorkflowObserver stop the preview and show the
 * barcode help sheet, the help visit is tracked, and the tooltip timer is cancelled with the
 * tooltip marked as shown.
 */
package scan.listeners

import android.view.View
import app.barcode.analytics.GoToHelpEvent
import app.scan.ScanUiState
import nz.co.ixletro.clickcollect.scan.LiveBarcodeScanningActivity

internal class ScanHintClickListener(private val activity: LiveBarcodeScanningActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        with(activity) {
            viewModel.mutableState.value = ScanUiState.Searching
            viewModel.service.trackEvent(GoToHelpEvent())
            viewModel.cancelTooltipTimer()
            viewModel.tooltipShown = true
        }
    }
}
