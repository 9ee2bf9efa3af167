/*
 * Hosts the contact screen in a fragment. The compose UI forwards back, call and email taps to
 * DeliveryEventViewModel, and the fragment collects that view model's events flow. It maps each
 * MoreContactUsEvent to finishHost, dialPhone or sendEmail. One lazily created view model is
 * shared by the UI callbacks and the collector.
 */
package app.delivery.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui2.AppEventFragment
import app.util.dialPhone
import app.util.finishHost
import app.util.sendEmail
import org.koin.androidx.viewmodel.ViewModelOwner
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen

class ContactUsFragment : AppEventFragment() {

    override val screen: Screen = Screen.ACCOUNT_FAQ

    /**
     * Created on first use without locking; both readers, onCreateView and the lifecycleScope
     * coroutine, run on the main thread. Koin scopes it to this fragment's own viewModelStore.
     */
    override val viewModel: DeliveryEventViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, { ViewModelOwner(viewModelStore, this) }, DeliveryEventViewModel::class, null)
    }

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ContactUsContent(
                    onTopBarBackClicked = viewModel::onTopBarBackClicked,
                    onCallClicked = viewModel::onCallClicked,
                    onEmailClicked = viewModel::onEmailClicked
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // collect events while the fragment is at least started
        lifecycleScope.launch {
            // Collection is cancelled when the fragment stops and restarts on the next start, so
            // events are handled only while it is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every item on eventsFlow must be a MoreContactUsEvent, or this cast throws.
                viewModel.eventsFlow.collect { onEvent(it as MoreContactUsEvent) }
            }
        }
    }

    private fun onEvent(event: MoreContactUsEvent) {
        when (event) {
            is MoreContactUsEvent.BackIntent -> finishHost()
            is MoreContactUsEvent.HandleCallIntent -> dialPhone(event.phoneNumber)
            is MoreContactUsEvent.HandleEmailIntent -> sendEmail(event.email)
        }
    }
}
