/*
 * Builds the dev options screen state once, in init, from dev switch flags, customer data and the
 * signed-in email, then exposes it through a read-only StateFlow.
 */
package devoptions.ui

import androidx.lifecycle.ViewModel
import app.state.Store2
import devswitch.DevSwitchManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import auth.session2.AuthSession
import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch
import nz.co.ixletro.clickcollect.main.more.devoptions.ToolboxAction

class DevOptionsViewModel(
    val devSwitchManager: DevSwitchManager,
    private val appStore: Store2,
    private val loginProvider: AuthSession,
) : ViewModel() {

    /**
     * Must be assigned before being called, or Kotlin throws UninitializedPropertyAccessException;
     * clearAppData below follows the same rule.
     */
    lateinit var onDismiss: () -> Unit

    lateinit var clearAppData: () -> Unit

    val uiStateFlow = MutableStateFlow(DevOptionsUiState())

    val uiState = uiStateFlow.asStateFlow()

    init {
        // This is a snapshot taken at construction, so later switch or login changes are not
        // reflected unless the state is updated again.
        uiStateFlow.update {
            it.copy(
                devSwitches = createDevSwitchStates(),
                topBarActions = emptyList(),
                toolboxActions = listOf(ToolboxAction.CLEAR_APP_DATA),
                // Entries without a value are left out
                infoItems = listOfNotNull(
                    appStore.state.customerState.customerUniqueIdentifier?.let { InfoUiState("scvid", it) },
                    loginProvider.getUserEmail()?.let { InfoUiState("email", it) },
                    (appStore.state.customerState.isLoggedIn ?: false).toString().let { InfoUiState("isLoggedIn", it) },
                )
            )
        }
    }

    /**
     * Yields one entry per DevSwitch constant in declaration order, reading each enabled flag from
     * the manager at call time.
     */
    fun createDevSwitchStates(): List<DevSwitchUiState> = DevSwitch.values().map {
        DevSwitchUiState(
            key = it.key,
            description = it.description,
            enabled = devSwitchManager.isEnabled(it),
        )
    }

}
