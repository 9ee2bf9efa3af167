/*
 * Handles the torch button tap. The new flash state is the opposite of the button's selected flag,
 * which ScanWorkflowObserver sets from ScanStatus. So an unselected button yields ScanStatus(true)
 * and FlashStatusEvent(true), and the tooltip timer is stopped.
 */
package scan.listeners

import android.view.View
import app.barcode.analytics.FlashStatusEvent
import app.scan.ScanUiState
import nz.co.ixletro.clickcollect.scan.LiveBarcodeScanningActivity

internal class TorchToggleClickListener(private val activity: LiveBarcodeScanningActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        with(activity) {
            val toggleOn = !v.isSelected
            viewModel.mutableState.value = ScanUiState.ScanStatus(toggleOn)
            viewModel.service.trackEvent(FlashStatusEvent(toggleOn))
            viewModel.cancelTooltipTimer()
            viewModel.tooltipShown = true
        }
    }
}
