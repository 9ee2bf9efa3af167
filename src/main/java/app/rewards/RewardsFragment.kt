/*
 * Hosts the rewards Compose screen and feeds its UI state from the view model's state flow. Each
 * user action goes back through a small handler object that wraps the view model or the fragment.
 * One-off effects, namely external links, screen brightness and shop URLs, are collected while the
 * view is started and carried out against the activity or the shared main view model.
 */
package app.rewards

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import logging.Logger
import app.mainscreen.callbacks.BaseTopBarFragment
import app.rewards.RewardsAction.AdjustScreenBrightness
import app.rewards.RewardsAction.GoToShopWithUrl
import app.rewards.RewardsAction.NavigateToExternalUrl
import app.rewards.ui.RewardsScreen
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenViewModel
import nz.co.ixletro.clickcollect.main.mainscreen.topbar.AppTopBarFragmentTab
import nz.co.ixletro.clickcollect.main.rewards.ScreenBrightness
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RewardsFragment : BaseTopBarFragment() {

  override val screen: Screen = Screen.REWARDS
  override val viewModel: RewardsViewModel by viewModel()

  /**
   * This view model is shared with the host activity, so shop URLs are opened at the main-screen
   * level rather than inside this fragment.
   */
  private val mainViewModel: MainScreenViewModel by sharedViewModel()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? =
      ComposeView(requireContext()).apply {
        this.setContent {
          // Collecting the state flow here recomposes RewardsScreen every time the view model
          // emits a new state.
          val state by viewModel.state.collectAsState()

          RewardsScreen(
              uiState = state,
              onTabItemClick = TabItemClickHandler(viewModel),
              onBottomSheetDismissed = BottomSheetDismissedHandler(viewModel),
              onSignInSignUpClick = SignInSignUpClickHandler(viewModel),
              onExternalLinkClick = ExternalLinkClickHandler(this@RewardsFragment),
              onRewardsVoucherHelpClick = VoucherHelpClickHandler(viewModel),
              onRewardsFuelHelpClick = FuelHelpClickHandler(viewModel),
              onCardClick = CardClickHandler(viewModel),
              onBoostClick = BoostClickHandler(viewModel),
              onShopClick = ShopClickHandler(viewModel),
              onShoppingListClick = ShoppingListClickHandler(viewModel),
              onBoostAllClick = BoostAllClickHandler(viewModel),
              onTapToRetryClick = TapToRetryClickHandler(viewModel),
              onAlertDialogDismissed = AlertDialogDismissedHandler(viewModel),
              onRewardsPointsHelpClick = RewardsPointsHelpClickHandler(viewModel),
              onRewardsPointsHelpViewAllBoostsClick = ViewAllBoostsClickHandler(viewModel),
              onBoostsCtaTileClick = BoostsCtaTileClickHandler(viewModel),
          )
        }
      }

  /**
   * This runs when the fragment is shown or hidden rather than recreated. On becoming visible, it
   * reselects the rewards tab in the top bar and reports the rewards screen again.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (!hidden) {
      selectTab(AppTopBarFragmentTab.REWARDS)
      viewModel.dispatchScreen(Screen.REWARDS)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val events =
        viewModel.effects.onEach { event ->
          when (event) {
            is NavigateToExternalUrl -> {
              // Errors from parsing the URL or starting the activity, such as no app handling it,
              // are logged here instead of thrown. This keeps the effects collection running.
              try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event.url))
                startActivity(intent)
              } catch (exception: Exception) {
                Logger.logError(exception)
              }
            }
            is AdjustScreenBrightness -> {
              val activity = activity as? AppCompatActivity
              // HIGH forces full window brightness and DEFAULT hands control back to the system
              // setting. Any other value maps to null and leaves brightness untouched.
              val screenBrightness =
                  when (event.screenBrightness) {
                    ScreenBrightness.HIGH -> BRIGHTNESS_OVERRIDE_FULL
                    ScreenBrightness.DEFAULT -> BRIGHTNESS_OVERRIDE_NONE
                    else -> null
                  }
              // Nothing changes when the fragment has no AppCompatActivity attached or the
              // brightness value is unmapped.
              if (activity != null && screenBrightness != null) {
                val layoutParams = activity.window.attributes
                layoutParams.screenBrightness = screenBrightness
                // Assigning the edited params back to the window is what makes the window apply
                // the new brightness.
                activity.window.attributes = layoutParams
              }
            }

            is GoToShopWithUrl -> {
              mainViewModel.openUrl(event.url)
            }
          }
        }
    // Events are handled only while the view is at least started.
    val lifecycleOwner = viewLifecycleOwner
    lifecycleOwner.lifecycleScope.launch {
      // All the handling happens in onEach. The empty collect only drives the flow, and it is
      // cancelled when the view stops and started again when it restarts.
      lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { events.collect {} }
    }
  }
}
