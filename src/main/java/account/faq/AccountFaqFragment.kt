/*
 * Shows an FAQ page built with Compose inside a generic hosting activity, and turns view model
 * effects into Android actions: sending email, dialing, opening links or closing the host.
 * Launcher packs the fragment tag and a screen id into the start intent, and onCreateView reads
 * that id back from the arguments to choose the page. The Koin-provided view model is exposed to
 * the base class through viewModel, so both work on the same instance.
 */
package account.faq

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
import account.faq.FaqContract.FaqEffect
import app.ui2.AppEventFragment
import app.ui2.BaseViewModel
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.dialPhone
import app.util.finishHost
import app.util.openUrl
import app.util.sendEmail

class AccountFaqFragment : AppEventFragment() {

    override val screen: Screen = Screen.ACCOUNT_FAQ

    private val faqViewModel: FaqViewModel by viewModel()

    override val viewModel: BaseViewModel
        get() = faqViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // Collection stops when the fragment falls below STARTED and restarts when it is
            // started again, so no intent is launched from a stopped screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    faqViewModel.effects.collect { effect ->
                        when (effect) {
                            is FaqEffect.NavigateBack -> {
                                finishHost()
                            }

                            is FaqEffect.HandleEmailIntent -> {
                                sendEmail(effect.email)
                            }

                            is FaqEffect.HandleCallIntent -> {
                                dialPhone(effect.phoneNumber)
                            }

                            is FaqEffect.HandleLinkIntent -> {
                                openUrl(effect.url)
                            }

                        }
                    }
                }
            }
        }
    }

    object Launcher {
        // A negative request code starts the activity without expecting a result.
        fun launch(
            activity: FragmentActivity,
            requestCode: Int = -1,
            screen: Int = -1
        ) {
            val bundle = Bundle()
            // TAG serves both as the fragment name and as the key for the screen id, which
            // onCreateView reads back.
            bundle.putString("EXTRA_FRAGMENT", TAG)
            // With the default screen of -1, the page id read later is -1.
            bundle.putInt(TAG, screen)
            val intent = Intent(activity, SimpleFragmentActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, requestCode)
        }

        const val TAG = "account_faq_fragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // The !! throws if the fragment was created without arguments; if the key is absent,
            // getInt yields 0.
            val pageId = arguments?.getInt(Launcher.TAG)!!
            FaqScreen(faqViewModel, pageId)
        }
        return composeView
    }
}
