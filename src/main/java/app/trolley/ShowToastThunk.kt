package app.trolley

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Thunk that shows the added-to-trolley message bubble and
 * automatically dismisses it after two seconds.
 */
class ShowToastThunk(
    private val message: String,
    private val store: AddToTrolleyController
) : Thunk {
    override operator fun invoke(
        dispatch: Dispatcher,
        getState: GetState,
        environment: Any?
    ) {
        // Show the toast
        dispatch(TrolleyAction.ShowAddedToTrolleyMessageBubble(message))

        // Save the job so it can be cancelled if a new message comes in.
        toastJob?.cancel()
        // Cancelling the earlier job stops its timer, so only the latest message schedules a
        // removal.
        toastJob = store.launch {
            // 2_000 ms is the two seconds in the class description.
            delay(2_000)
            dispatch(TrolleyAction.RemoveAddedToTrolleyMessageBubble(message))
        }
    }

    private companion object {
        private var toastJob: Job? = null
    }
}
