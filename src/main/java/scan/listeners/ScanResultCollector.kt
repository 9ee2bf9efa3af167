/*
 * Relays barcode scan states from a shared flow into the scanning activity's view model as
 * ScanUiState values, which ScanWorkflowObserver then acts on.
 */
package scan.listeners

import app.barcode.BarcodeScanState
import app.scan.ScanUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.scan.LiveBarcodeScanningActivity

internal class ScanResultCollector(
    private val flow: SharedFlow<BarcodeScanState>,
    private val activity: LiveBarcodeScanningActivity,
) {

    /**
     * Collecting a SharedFlow never completes normally, hence the Nothing return type; the call
     * suspends until its coroutine is cancelled.
     */
    suspend fun collect(): Nothing = flow.collect(ScanResultEmitter(activity))

    private class ScanResultEmitter(
        private val activity: LiveBarcodeScanningActivity,
    ) : FlowCollector<BarcodeScanState> {

        override suspend fun emit(value: BarcodeScanState) {
            // Detected stores the barcode and restarts the lookup. Idle posts LookupError and
            // NotFound sets Loading, and the observer handles both by starting the camera preview
            // if none is pending.
            when (value) {
                is BarcodeScanState.Detected -> with(activity.viewModel) {
                    val barcode = value.barcode
                    this.barcode = barcode
                    // Cancel any running lookup before starting one for the new barcode
                    barcodeRepository.apply {
                        job?.cancel()
                        // The job runs in its own scope on the IO dispatcher, so it is not tied to
                        // this collector; the next detection cancels it.
                        job = CoroutineScope(Dispatchers.IO).launch { lookup(barcode) }
                    }
                    // postValue queues Ready for the main thread, where the observer dismisses any
                    // open tooltip; NotFound below assigns value directly, which must already run
                    // on the main thread.
                    mutableState.postValue(ScanUiState.Ready)
                    cancelTooltipTimer()
                    tooltipShown = true
                }

                is BarcodeScanState.Idle -> activity.viewModel.mutableState.postValue(ScanUiState.LookupError)
                is BarcodeScanState.NotFound -> activity.viewModel.mutableState.value = ScanUiState.Loading
            }
        }
    }
}
