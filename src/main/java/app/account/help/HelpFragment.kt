/*
 * Hosts the help screen as Compose content inside a fragment. The UI reads the view model's
 * uiStateFlow and sends user actions to HelpEventHandler. While the view is started, the fragment
 * collects the view model's uiState and treats each value as a HelpNavigation command. It acts on
 * each command by opening other activities, showing a toast, opening a URL or finishing the host.
 * Delete-account runs through an activity-result launcher, so its outcome comes back through
 * DeleteAccountResultCallback.
 */
package app.account.help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.mainscreen.callbacks.BaseTopBarFragment
import org.koin.androidx.viewmodel.ViewModelOwner
import account.faq.AccountFaqFragment
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import logging.Logger2
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity

class HelpFragment : BaseTopBarFragment() {

    /**
     * The view model comes from Koin, scoped to this fragment's viewModelStore. It is created
     * lazily with no locking, so it must only be read from the main thread.
     */
    override val viewModel: HelpViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, { ViewModelOwner(viewModelStore, this) }, HelpViewModel::class, null) as HelpViewModel
    }

    override val screen = Screen.ACCOUNT_HELP

    /**
     * The launcher has to be registered while the fragment is being constructed or created.
     * Registering it later, for example when the button is clicked, throws.
     */
    private val launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DeleteAccountResultCallback(this))

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // collectAsState recomposes the screen each time uiStateFlow emits a new state.
            setContent {
                HelpScreen(
                        viewModel.uiStateFlow.collectAsState().value,
                        HelpEventHandler(viewModel)
                )
            }
        }
    }

    /**
     * Performs initialisation logic for the fragment and the attached view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navigationFlow = viewModel.uiState
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled on stop and
            // restarts from the flow on the next start, so no commands are handled while the
            // screen is in the background.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                navigationFlow.collect { navigation ->
                    when (navigation) {

                        is HelpNavigation.Dismiss -> AccountFaqFragment.Launcher.launch(
                                requireActivity()
                        )

                        is HelpNavigation.ContactUs -> {
                            val activity = requireActivity()
                            val intent = Intent(activity, SimpleFragmentActivity::class.java)
                            intent.putExtras(Bundle().apply {
                                putString("EXTRA_FRAGMENT", "account_contact_us_fragment")
                            })
                            // The request code is negative, so Android returns no result and this
                            // acts like a plain start.
                            activity.startActivityForResult(intent, -1)
                        }

                        is HelpNavigation.ZalbetiaError -> Toast.makeText(
                                context,
                                R.string.zalbetia_error,
                                Toast.LENGTH_SHORT
                        ).show()

                        HelpNavigation.Finish -> requireActivity().finish()

                        HelpNavigation.DeleteAccount -> {
                            val intent = Intent(requireActivity(), SimpleFragmentActivity::class.java)
                            intent.putExtras(Bundle().apply {
                                putString("EXTRA_FRAGMENT", "delete_account_fragment")
                            })
                            // Going through the launcher sends the finished activity's result to
                            // DeleteAccountResultCallback.
                            launcher.launch(intent)
                        }

                        is HelpNavigation.GoToExternalUrl -> try {
                            // This throws ActivityNotFoundException when no app can open the URL.
                            // That error is logged rather than crashing the screen.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(navigation.url)))
                        } catch (e: Exception) {
                            Logger2.logError(e)
                        }
                    }
                }
            }
        }
    }

}
