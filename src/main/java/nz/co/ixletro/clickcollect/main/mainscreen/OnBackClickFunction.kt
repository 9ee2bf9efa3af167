/*
 * Runs GoBackCollector's collect in a coroutine on the top bar view model's scope, so it is
 * cancelled with that view model.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.topbar.GoBackCollector
import app.topbar.AppTopBarViewModel

class OnBackClickFunction(
    private val viewModel: AppTopBarViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { GoBackCollector(viewModel).collect() }
    }
}
