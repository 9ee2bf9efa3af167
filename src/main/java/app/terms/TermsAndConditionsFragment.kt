/*
 * Shows the terms-and-conditions screen as a fragment whose view is a ComposeView drawing
 * TermsComposables.termsAndConditionsScreen with a Koin-provided LegalViewModel. That view model
 * feeds UI state to the composables and also emits one-off effects. The fragment collects those
 * effects while it is at least STARTED: CloseScreen calls finishHost, and HandleLinkIntent opens
 * the event's URL. FragmentLauncher starts SimpleFragmentActivity with an EXTRA_FRAGMENT extra
 * that names the fragment to display.
 */
package app.terms

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui2.AppEventFragment
import app.util.finishHost
import app.util.openUrl
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class TermsAndConditionsFragment : AppEventFragment() {

    companion object {
        // A negative request code means no result is delivered back
        private const val requestCode = -1
    }

    object FragmentLauncher {
        fun startAccountToc(activity: FragmentActivity) {
            val extras = Bundle().apply {
                putString("EXTRA_FRAGMENT", "account_toc_fragment")
            }
            val intent = Intent(activity, SimpleFragmentActivity::class.java).apply {
                putExtras(extras)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override val screen: Screen = Screen.TERMS_AND_CONDITIONS

    /**
     * Resolved lazily on first access and scoped to this fragment, so the effect collector and the
     * composables share one instance.
     */
    override val viewModel: LegalViewModel by viewModel<LegalViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started in onCreate rather than onCreateView, so there is one collector per fragment
        // instance; repeatOnLifecycle cancels it below STARTED and relaunches it on each start, so
        // effects act only while the screen is visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.effects.collect { event ->
                        when (event) {
                            is LegalEvent.LegalEffect.CloseScreen -> {
                                finishHost()
                            }
                            is LegalEvent.LegalEffect.HandleLinkIntent -> {
                                openUrl(event.url)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent { TermsComposables.termsAndConditionsScreen(viewModel) }
        }
    }
}
