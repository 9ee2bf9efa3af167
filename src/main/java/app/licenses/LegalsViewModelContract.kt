package app.licenses

import kotlinx.coroutines.flow.StateFlow

interface LegalsViewModelContract {

    /**
     * Holds empty data until loaded. error turns true when loading fails.
     */
    val licenses: StateFlow<LicenseData>
    val error: StateFlow<Boolean>

    /** Callback that is executed when the user interacts with the UI. */
    fun onEvent(event: LicensesMessage.UiEvent)
}
