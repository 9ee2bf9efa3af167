/*
 * Launches GoToTrolleyCollector's collect in the top bar view model's scope, so the click returns
 * at once and the work ends with that scope.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.topbar.GoToTrolleyCollector
import app.topbar.AppTopBarViewModel

class OnTrolleyClickFunction(
    private val viewModel: AppTopBarViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.viewModelScope.launch {
            GoToTrolleyCollector(viewModel).collect()
        }
    }
}
