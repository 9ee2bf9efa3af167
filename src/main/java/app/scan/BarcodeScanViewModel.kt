/*
 * Drives the barcode scan screen by turning lookup results and network changes into ScanUiState
 * values on mutableState. A coroutine started at construction collects (barcode, result) pairs
 * from the repository's state flow through BarcodeResultCollector, which also sends analytics
 * events. A forever observer on the network status shows or hides the tooltip and starts or
 * cancels a six-second timer that posts TooltipTimeout. The collector, the observer and the timer
 * task all read or change barcode, tooltipShown, tooltipTask and mutableState, and onCleared
 * removes the observer and cancels any pending timer.
 */
package app.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.barcode.analytics.BarcodeNotFoundEvent
import app.barcode.analytics.BarcodeTryAgainEvent
import app.barcode.analytics.ScanItemEvent
import app.data2.CountdownStateHolder
import app.data2.OperationResult
import app.state.Store2
import app.ui2.BaseViewModel
import connectivity.NetworkStateLiveData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.data.model.BarcodeResponse
import java.util.Timer
import java.util.TimerTask

class BarcodeScanViewModel(
    val onlineStatus: NetworkStateLiveData,
    val barcodeRepository: CountdownStateHolder,
    appStore: Store2
) : BaseViewModel(appStore) {

    class BarcodeResultCollector(private val viewModel: BarcodeScanViewModel) :
        FlowCollector<Pair<String, OperationResult<*>>> {
        override suspend fun emit(value: Pair<String, OperationResult<*>>) {
            // Pairs whose barcode differs from the one in barcode are dropped, so a late result
            // for an earlier scan cannot overwrite the screen; while barcode is null every pair is
            // ignored.
            if (viewModel.barcode == value.first) {
                when (val opResult = value.second) {
                    is OperationResult.Empty ->
                    {
                        viewModel.mutableState.value = ScanUiState.Scanning()
                        viewModel.service.trackEvent(BarcodeNotFoundEvent(value.first))
                    }
                    is OperationResult.Loading ->
                        viewModel.mutableState.value = ScanUiState.Offline
                    is OperationResult.Idle ->
                    {
                        viewModel.mutableState.value = ScanUiState.LookupError
                        viewModel.service.trackEvent(BarcodeTryAgainEvent())
                    }
                    is OperationResult.Success<*> ->
                    {
                        // Only the first article match is shown and tracked.
                        val article = (opResult.data as BarcodeResponse).articleMatches.first()

                        viewModel.mutableState.value = ScanUiState.ArticleFound(value.first, article)
                        viewModel.service.trackEvent(ScanItemEvent(article.articleNumber, value.first))
                    }
                    is OperationResult.Failure ->
                    {
                        // Failure sends both the try-again and the not-found events.
                        viewModel.mutableState.value = ScanUiState.Unrecognised()
                        viewModel.service.trackEvent(BarcodeTryAgainEvent())
                        viewModel.service.trackEvent(BarcodeNotFoundEvent(value.first))
                    }
                }
            }
        }
    }

    /**
     * Public so the nested collector and the tooltip observer can write it, while the UI reads the
     * read-only state view.
     */
    val mutableState = MutableLiveData<ScanUiState>()

    val state: LiveData<ScanUiState>
        get() = mutableState

    var barcode: String? = null
    /**
     * Once true, startTooltipTimer does nothing, so TooltipTimeout is posted at most once per view
     * model.
     */
    var tooltipShown = false
    var pendingLookup = false
    private var tooltipTask: TimerTask? = null

    fun cancelTooltipTimer() {
        tooltipTask?.cancel()
        tooltipTask = null
    }

    fun startTooltipTimer() {
        // A null network value counts as online, so the timer starts before the first status
        // arrives.
        if (!tooltipShown && tooltipTask == null && (onlineStatus.value != false)) {
            val timer = Timer("ToolTip Schedule", true)
            val task = object : TimerTask() {
                override fun run() {
                    tooltipShown = true
                    // postValue is used because the task runs on the Timer's own thread, where
                    // setting the value directly is not allowed.
                    mutableState.postValue(ScanUiState.TooltipTimeout)
                    tooltipTask?.cancel()
                    tooltipTask = null
                }
            }
            // Fires once after 6000 ms; the timer thread is a daemon, so it does not keep the
            // process alive.
            timer.schedule(task, 6000L)
            tooltipTask = task
        }
    }

    /**
     * Declared before init because initializers run in order; declared after it, init would
     * register a null observer.
     */
    private val onlineObserver = TooltipVisibilityObserver(this)

    init {
        // The collection runs in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            barcodeRepository.publicStateFlow.collect(BarcodeResultCollector(this@BarcodeScanViewModel))
        }

        // observeForever has no lifecycle owner, so only the removal in onCleared detaches this
        // view model from the network LiveData.
        onlineStatus.observeForever(onlineObserver)
    }

    override fun onCleared() {
        super.onCleared()

        onlineStatus.removeObserver(onlineObserver)
        cancelTooltipTimer()
    }
}
