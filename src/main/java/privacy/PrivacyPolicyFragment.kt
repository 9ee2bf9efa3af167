package privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import app.ui2.AppEventFragment
import util.finishHost
import util.openUrl
import org.koin.androidx.viewmodel.ViewModelOwner

class PrivacyPolicyFragment : AppEventFragment() {

    override val screen: Screen = Screen.PRIVACY_POLICY
    // Resolves the view model scoped to this fragment's view model store
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            null,
            { ViewModelOwner(viewModelStore, this) },
            PrivacyPolicyViewModel::class,
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started in onCreate, so collection follows the fragment's lifecycle, not its view's.
        this.lifecycleScope.launch {
            // Collects only while started: stopping cancels the collector and starting again
            // relaunches it, so effects are not handled in the background.
            this@PrivacyPolicyFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is LegalEvent.Effect.Close -> finishHost()
                            is LegalEvent.Effect.HandleLinkIntent -> openUrl(event.url)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).also { cv ->
            cv.setContent {
                PrivacyPolicyScreen(viewModel)
            }
        }

}
