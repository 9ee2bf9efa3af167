/*
 * Hosts the dev options screen. It gets a DevOptionsViewModel through Koin and gives it callbacks
 * for closing the screen and wiping app data. It then renders the Compose screen from the view
 * model's state, with one handler object per kind of user action, each forwarding to the view
 * model or to this activity.
 */
package nz.co.ixletro.clickcollect.main.more.devoptions

import android.app.ActivityManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import devoptions.ui.DevOptionsViewModel
import devoptions.ui2.DevOptionsComposables.devOptionsScreen
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DevOptionsActivity : ComponentActivity() {

    lateinit var viewModel: DevOptionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // StoreFactory makes this activity the owner Koin uses, so the view model is scoped to it.
        viewModel = getViewModel(owner = StoreFactory(this))

        viewModel.onDismiss = {
            finish()
        }

        // clearApplicationUserData wipes this app's data and ends its process.
        viewModel.clearAppData = {
            (getSystemService(ACTIVITY_SERVICE) as ActivityManager)
                .clearApplicationUserData()
        }

        setContent {
            devOptionsScreen(
            viewModel.uiState.collectAsState().value,
            DevSwitchToggledHandler(viewModel),
            TopBarActionHandler(viewModel),
            ToolboxActionHandler(viewModel),
            FinishActivityAction(this),
            CopyToClipboardAction(this)
            )
        }
    }

    private class StoreFactory(private val activity: ComponentActivity) : Function0<ViewModelOwner> {
        override fun invoke() : ViewModelOwner {
            return ViewModelOwner.from(
                activity,
                activity
            )
        }
    }
}
