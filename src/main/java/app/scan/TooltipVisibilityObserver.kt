/*
 * Maps network status onto the tooltip: true sets TooltipShown and starts the timeout timer, and
 * false sets TooltipHidden and cancels it.
 */
package app.scan

import androidx.lifecycle.Observer

class TooltipVisibilityObserver(private val viewModel: BarcodeScanViewModel) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        with(viewModel) {
            if (value) {
                mutableState.value = ScanUiState.TooltipShown
                startTooltipTimer()
            } else {
                mutableState.value = ScanUiState.TooltipHidden
                cancelTooltipTimer()
            }
        }
    }
}
