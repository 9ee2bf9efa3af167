package nz.co.ixletro.clickcollect.main.mainscreen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.topbar.GoBackCollector
import topbar.SecondaryViewModel

/**
 * The coroutine runs in viewModelScope, so it is cancelled when the view model clears.
 */
class OnBackClickFunction(
    private val viewModel: SecondaryViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { GoBackCollector(viewModel) }
    }
}
