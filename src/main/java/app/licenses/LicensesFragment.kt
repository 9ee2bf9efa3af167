/*
 * Shows the licenses screen in Compose and turns its view model's effects into host actions. The
 * view model is created lazily through Koin, and the same instance backs the base-class property,
 * the effect collector and the composed screen.
 */
package app.licenses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui2.AppEventFragment
import app.ui2.BaseViewModel
import app.util.dialPhone
import app.util.finishHost
import app.util.openUrl
import app.util.sendEmail
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LicensesFragment : AppEventFragment() {
    // View model resolved through Koin, scoped to this fragment's view model store
    private val viewModelLazy: Lazy<LegalsViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(owner = { ViewModelOwner.from(this, this) }, clazz = LegalsViewModel::class)
    }
    override val screen = Screen.LICENSES

    /**
     * Exposes the same instance to the base class under the wider BaseViewModel type.
     */
    override val viewModel: BaseViewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection starts on each start and is cancelled on stop, so effects are handled
            // only while the fragment is at least STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModelLazy.value.events.collect {
                        // Close finishes the host; the other effects pass their phone number,
                        // email or URL to the matching helper.
                        when (it) {
                            is LicensesMessage.Effect.Close -> finishHost()
                            is LicensesMessage.Effect.HandleCallIntent -> dialPhone(it.phoneNumber)
                            is LicensesMessage.Effect.HandleEmailIntent -> sendEmail(it.email)
                            is LicensesMessage.Effect.HandleLinkIntent ->openUrl(it.url)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The whole UI comes from LicensesScreen, with no layout inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                LicensesScreen(vm = viewModelLazy.value)
            }
        }
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
