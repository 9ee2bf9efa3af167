/*
 * Hosts the about screen in a fragment and routes each user action through the view model. A click
 * in the Compose view writes an AboutEffect to the view model's mutableState, and each of the
 * three links also sends an analytics event. The observer registered in onCreate reads that state
 * and performs the matching navigation, so effects act only while it is registered. The view state
 * flow is turned into a StateFlow in viewModelScope, which starts from defaultState until the
 * upstream flow emits.
 */
package about

import analytics.LicensesClickedEvent
import analytics.PrivacyPolicyClickedEvent
import analytics.TermsClickedEvent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewModelScope
import app.mainscreen.callbacks.BaseTopBarFragment
import app.terms.TermsAndConditionsFragment
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountAboutFragment : BaseTopBarFragment() {

    private val accountScreen = Screen.ACCOUNT_ABOUT

    /**
     * Koin resolves a view model scoped to this fragment, so the same instance survives view
     * recreation.
     */
    private val aboutViewModel: AboutViewModel by viewModel()

    /**
     * These overrides give BaseTopBarFragment this fragment's view model and screen.
     */
    override val viewModel: AboutViewModel get() = aboutViewModel

    override val screen: Screen get() = accountScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment as lifecycle owner, so the subscription outlives view
        // recreation and is made once per fragment instance.
        // A value already held by the view model was handled by an earlier fragment instance.
        var skipPending = viewModel.state.value != null
        viewModel.state.observe(this) { event: AboutEffect ->
            if (skipPending) {
                skipPending = false
                return@observe
            }
            // The when covers all four AboutEffect objects, so adding a new effect requires a new
            // branch here.
            when (event) {
                is AboutEffect.OpenTerms -> {
                    TermsAndConditionsFragment.FragmentLauncher.startAccountToc(requireActivity())
                }

                is AboutEffect.OpenPrivacy -> {
                    // Privacy and licenses both open SimpleFragmentActivity, and differ only in
                    // the EXTRA_FRAGMENT string that names the fragment it should show.
                    val activity = requireActivity()
                    val bundle = Bundle()
                    bundle.putString("EXTRA_FRAGMENT", "account_privacy_fragment")
                    val intent = Intent(activity, SimpleFragmentActivity::class.java)
                    intent.putExtras(bundle)
                    // A negative request code makes this behave like startActivity, so no result
                    // is ever delivered back to the activity.
                    activity.startActivityForResult(intent, -1)
                }

                is AboutEffect.OpenLicenses -> {
                    val activity = requireActivity()
                    val bundle = Bundle()
                    bundle.putString("EXTRA_FRAGMENT", "account_licenses_fragment")
                    val intent = Intent(activity, SimpleFragmentActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivityForResult(intent, -1)
                }
                
                is AboutEffect.Finish -> {
                    // Back finishes the whole hosting activity, not only this fragment.
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new ComposeView is created each time the view is created; the fragment's observer
        // stays the same across these recreations.
        return ComposeView(requireContext()).apply {
            setContent {
                val model = viewModel
                // Keyed on the model, so the StateFlow is built once per view model and not on
                // every recomposition; WhileSubscribed collects upstream only while collectAsState
                // is active.
                val viewState by remember(model) {
                    model.viewState
                        .stateIn(model.viewModelScope, SharingStarted.WhileSubscribed(), model.defaultState)
                }.collectAsState()
                AboutScreen(viewState) { event ->
                    val aboutModel = viewModel
                    // Each link click sets the effect first and then records its analytics event,
                    // so the navigation is triggered before tracking runs.
                    when (event) {
                        is AboutEvent.OpenLicensesEvent -> {
                            aboutModel.mutableState.value = AboutEffect.OpenLicenses
                            aboutModel.service.trackEvent(LicensesClickedEvent())
                        }

                        is AboutEvent.OpenPrivacyEvent -> {
                            aboutModel.mutableState.value = AboutEffect.OpenPrivacy
                            aboutModel.service.trackEvent(PrivacyPolicyClickedEvent())
                        }

                        is AboutEvent.OpenTermsEvent -> {
                            aboutModel.mutableState.value = AboutEffect.OpenTerms
                            aboutModel.service.trackEvent(TermsClickedEvent())
                        }

                        is AboutEvent.Back -> {
                            // Unlike the three links, Back records no analytics event.
                            aboutModel.mutableState.value = AboutEffect.Finish
                        }
                    }
                }
            }
        }
    }
}
