/*
 * Hosts the sign-in screen. A Koin-built view model is configured from the fragment arguments, and
 * a single observer of its combined sign-in state does one of two things: once login has succeeded
 * it navigates away, and otherwise it redraws the spinner, offline view, banner and headings. The
 * destination chosen by the caller drives both the navigation target and the screen text. A second
 * observer turns the Ready action into an error toast. The companion launcher writes the argument
 * keys that the view model block later reads, so both sides must keep the same keys and types.
 */
package signin

import app.edr.action.ClickCollectAction
import app.analytics.events2.NavigationEvent
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.ui2.AppEventFragment
import app.binding.BaseSignInBinding
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenItem
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination
import nz.co.ixletro.clickcollect.main.onecard.signin.ScreenState
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.data2.OperationResult
import app.util.finishHost
import app.util.genericErrorToast

class SignInFragment : AppEventFragment() {

    override val screen = Screen.LOGIN_REGISTRATION

    /**
     * Set on the first qualifying emission so that later emissions of the same successful state do
     * not start a second activity or finish the host again.
     */
    private var navigated = false

    /**
     * Parameters are read lazily on first access. A missing destination throws at the non-null
     * assertion, and the screen item is rebuilt from its ordinal, so index 0 is used when that key
     * is absent.
     */
    override val viewModel: WebShopSignInViewModel by viewModel {
        parametersOf(
                requireArguments().getString("EXTRA_EVENT_SOURCE").let(EventSource.Companion::fromValue),
                requireArguments().getParcelable<LoginSuccessDestination>("EXTRA_DESTINATION")!!,
                MainScreenItem.values()[requireArguments().getInt("EXTRA_SOURCE_SCREEN_ITEM", 0)],
                requireArguments().getBoolean("EXTRA_CHECK_FOR_VALID_SHOPPER_ID")
        )
    }

    private lateinit var binding: BaseSignInBinding

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_signin, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        // Holds only the banner, which each branch below also shows, so the banner ends up
        // visible.
        val toHideViews = listOf(
                binding.imageViewSignInBanner
        )
        viewModel.signInState.observe(viewLifecycleOwner) { signInState ->
            val loginSuccess = signInState.loginState is OperationResult.Success
            val shopperIdState = signInState.shopperIdState
            val loginSuccessDestination = signInState.loginSuccessDestination
            val fetchingShopperId = shopperIdState is OperationResult.Loading

            // Navigation waits only while the shopper id is in some other state such as Loading.
            // For example, a successful login with the check on and the shopper id Loading falls
            // through and keeps the spinner visible.
            if (loginSuccess && (!signInState.checkForValidShopperId || shopperIdState == OperationResult.Idle ||
                            shopperIdState is OperationResult.Failure || shopperIdState is OperationResult.Success)) {
                if (!navigated) {
                    navigated = true
                    when (loginSuccessDestination) {
                        LoginSuccessDestination.EMBEDDED_WEB_SHOP -> {
                            val resultIntent = Intent().apply {
                                // The destination name is carried back to the caller in the result
                                // intent.
                                putExtra("destination", LoginSuccessDestination.EMBEDDED_WEB_SHOP.name)
                            }

                            // When no activity is attached, the result is skipped and only the
                            // host finish call runs.
                            activity?.setResult(Activity.RESULT_OK, resultIntent)
                            finishHost()
                        }
                        LoginSuccessDestination.PICK_UP -> {
                            // Reuses the host activity class and picks the pick-up orders fragment
                            // through the same EXTRA_FRAGMENT key that the launcher uses for
                            // sign-in.
                            val intent = Intent(requireActivity(), SimpleFragmentActivity::class.java)
                            val msfExtras = Bundle().apply {
                                putString(
                                        "EXTRA_FRAGMENT",
                                        "orders_pickup_fragment"
                                )
                            }
                            intent.putExtras(msfExtras)
                            requireActivity().startActivity(intent)
                            finishHost()
                        }
                        LoginSuccessDestination.E_RECEIPTS -> {
                            ReceiptListActivity.ReceiptListLauncher.start(requireActivity())
                            finishHost()
                        }
                        else -> finishHost()
                    }
                }
                // Skips every UI update below once login has succeeded, whether or not navigation
                // happened on this emission.
                return@observe
            }

            // The spinner shows while either the login or the shopper id fetch is in progress.
            binding.loading.isVisible = (signInState.loginState is OperationResult.Loading) ||
                    (fetchingShopperId)
            binding.offlineViewFragmentSignIn.isVisible = !signInState.isOnline

            // Only the pick-up destination gets its own banner image; every other destination,
            // including NONE, uses the web shop image.
            when (loginSuccessDestination) {
                LoginSuccessDestination.PICK_UP -> {
                    binding.imageViewSignInBanner.setImageResource(R.drawable.ic_rnh)
                }
                else -> {
                    binding.imageViewSignInBanner.setImageResource(R.drawable.ic_webshop)
                }
            }

            // Maps the destination to a screen state first. ADD_TO_TROLLEY shares the embedded web
            // shop layout, and unlisted destinations fall back to DEFAULT.
            when (when (loginSuccessDestination) {
                LoginSuccessDestination.PICK_UP -> ScreenState.PICK_UP_SIGN_IN
                LoginSuccessDestination.EMBEDDED_WEB_SHOP -> ScreenState.EMBEDDED_WEB_SHOP_SIGN_IN
                LoginSuccessDestination.ADD_TO_TROLLEY -> ScreenState.EMBEDDED_WEB_SHOP_SIGN_IN
                LoginSuccessDestination.E_RECEIPTS -> ScreenState.E_RECEIPTS
                else -> ScreenState.DEFAULT
            }) {
                ScreenState.DEFAULT,
                ScreenState.TAB_WEB_SHOP_SIGN_IN,
                ScreenState.TROLLEY_WEB_SHOP_SGN_IN,
                ScreenState.E_RECEIPTS,
                ScreenState.EMBEDDED_WEB_SHOP_SIGN_IN -> {
                    showOnly(toHideViews, binding.imageViewSignInBanner)
                    binding.titleTextView.setText(getString(R.string.login_online_shopping_heading))
                    binding.bodyTextView.isVisible = false
                }
                // Only this state shows the body text; the other branch hides it so a previous
                // welcome subheading does not linger.
                ScreenState.PICK_UP_SIGN_IN -> {
                    showOnly(toHideViews, binding.imageViewSignInBanner)
                    binding.titleTextView.setText(getString(R.string.welcome))
                    binding.bodyTextView.apply {
                        isVisible = true
                        setText(getString(R.string.welcome_subheading))
                    }
                }
                else -> {}
            }
        }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { action ->
            when (action) {
                // The Ready action is shown to the user as the generic error toast.
                SignInAction.Ready -> {
                    genericErrorToast(requireContext()).show()
                }
            }
        }

        // Runs each time the view is created while the flag argument is true. It records the
        // sign-in navigation event and dispatches the single sign-up action with true and null.
        if (arguments?.getBoolean("OPEN_SIGN_ING") == true) {
            viewModel.run {
                service.trackEvent(NavigationEvent.SignIn(eventSource))
                appStore.dispatch(ClickCollectAction.SingleSignUp(true, null))
            }
        }

        return binding.root
    }

    companion object SignInLauncher {
        fun launch(
                activity: FragmentActivity,
                eventSource: EventSource,
                loginSuccessDestination: LoginSuccessDestination = LoginSuccessDestination.NONE,
                sourceScreenItem: MainScreenItem = MainScreenItem.HOME,
                openSignIn: Boolean = false,
                code: Int = -1,
        ) {
            // Keys written here must match those read in the view model block. The
            // check-for-valid-shopper-id flag is always written as false, so screens started here
            // never wait on the shopper id.
            val extras = Bundle().apply {
                putString("EXTRA_FRAGMENT",
                        "one_card_sign_in_fragment")
                putBoolean("OPEN_REGISTER", false)
                putBoolean("OPEN_SIGN_ING", openSignIn)
                putBoolean("EXTRA_CHECK_FOR_VALID_SHOPPER_ID", false)
                putString("EXTRA_EVENT_SOURCE", eventSource.value)
                putParcelable("EXTRA_DESTINATION", loginSuccessDestination)
                // Stored as an ordinal: HOME is written as its index and read back through
                // values() at that index, so reordering MainScreenItem changes which item is
                // restored.
                putInt("EXTRA_SOURCE_SCREEN_ITEM", sourceScreenItem.ordinal)
            }
            val intent = Intent(activity, SimpleFragmentActivity::class.java)
            intent.putExtras(extras)
            // With the default code of -1, Android delivers no result to the caller, so the web
            // shop result set above only reaches callers that pass a non-negative code.
            activity.startActivityForResult(intent, code)
        }
    }
}
