/*
 * Shows the delete-account Compose screen and turns the view model's side effects into Android
 * actions. In onCreate a coroutine collects viewModel.effects while the fragment is at least
 * STARTED. Each effect either finishes the host, opens a URL or mail app, returns a result to the
 * activity, or shows an error bottom sheet. onCreateView only supplies the Compose content; user
 * input reaches the view model through its handleEvent calls.
 */
package account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.ui2.AppEventFragment
import app.util.finishHost
import app.util.openUrl
import app.account.deletion.DeleteAccountErrorBottomSheet
import timber.log.Timber
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteAccountFragment : AppEventFragment() {

  override val screen: Screen = Screen.TERMS_AND_CONDITIONS
  override val viewModel: DeleteAccountViewModel by viewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Collection starts when the lifecycle reaches STARTED and is cancelled on STOPPED, then
    // restarts on the next start, so effects are only handled while the fragment is visible.
    lifecycleScope.launch {
      // using repeatOnLifecycle for collecting effects
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          viewModel.effects.collect { effect ->
            when (effect) {
              is DeleteAccountIntent.SideEffect.NavigateBack -> finishHost()
              is DeleteAccountIntent.SideEffect.HandleLinkIntent -> openUrl(effect.url)
              is DeleteAccountIntent.SideEffect.Dismissed -> {
                // Dismissed and SupportRequested both report RESULT_OK; only this extra's value
                // tells them apart, so the caller must read the
                // "delete_account_fragment_result_code" key.
                val returnIntent = Intent()
                returnIntent.putExtra(
                  "delete_account_fragment_result_code",
                  9901
                )
                // If the fragment is detached, activity is null and no result is set, but
                // finishHost still runs.
                activity?.setResult(Activity.RESULT_OK, returnIntent)
                finishHost()
              }
              is DeleteAccountIntent.SideEffect.SupportRequested -> {
                val returnIntent = Intent()
                returnIntent.putExtra(
                  "delete_account_fragment_result_code",
                  9902
                )
                activity?.setResult(Activity.RESULT_OK, returnIntent)
                finishHost()
              }
              is DeleteAccountIntent.SideEffect.HandleMailtoIntent -> {
                val context = requireContext()
                val intent = Intent(Intent.ACTION_SENDTO)
                // The URI carries no recipient; the addresses come only from EXTRA_EMAIL.
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, effect.addresses)
                // startActivity throws when no app can handle the intent; the error goes to Timber.e
                // instead of crashing.
                try {
                  context.startActivity(intent)
                } catch (e: Exception) {
                  Timber.e(e)
                }
              }
              is DeleteAccountIntent.SideEffect.DeleteFailed -> {
                // show the delete account error view
                childFragmentManager.beginTransaction().apply {
                  val fragment = DeleteAccountErrorBottomSheet()
                  // Retrying from the sheet sends ConfirmDeleteClicked again, launched in the view
                  // model's scope so it is not tied to the sheet's lifetime.
                  fragment.onConfirmed = {
                    viewModel.viewModelScope.launch {
                      viewModel.handleEvent(DeleteAccountIntent.UiEvent.ConfirmDeleteClicked)
                    }
                  }
                  add(fragment, "delete account error view")
                  // Allowing state loss avoids an exception if state was already saved, at the
                  // cost of the sheet possibly not being restored.
                  commitAllowingStateLoss()
                }
              }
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
  ): View {
    // The view is a ComposeView whose content is built from the view model.
    return ComposeView(requireContext()).apply {
      setContent {
        showDeleteAccountScreen(viewModel)
      }
    }
  }

}
