/*
 * Shows a bottom-sheet tutorial about order changes, drawing its body with Compose inside a
 * data-binding layout. Launcher.show packs a text flag, a text value and a parcelable action into
 * the fragment arguments under the Extra keys. The lazy view model takes the two text arguments as
 * parameters, while the action is read separately. observeEvents collects the view model's events
 * while the view is at least STARTED: both actions close the dialog, and GoToTrolley also runs the
 * stored action.
 */
package app.changeorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.binding.ComposeFabBinding
import app.theme.Theme
import app.ui2.BaseViewModel
import app.util.ParcelableAction
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ViewModelOwner
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.common.views.bottomsheet.CdxBottomSheet
import orderdetails.ChangeOrderTutorialCloseEvent
import kotlinx.coroutines.launch

class ChangeOrderTutorialSheet : CdxBottomSheet() {

    // View model scoped to this fragment's store, created with the tutorial text arguments as parameters.
    private val tutorialViewModel: Lazy<ChangeOrderTutorialViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            null,
            { ViewModelOwner(viewModelStore, this) },
            ChangeOrderTutorialViewModel::class,
            {
                // requireArguments throws when the sheet has no arguments, so it has to be created
                // with a bundle, as Launcher.show does.
                parametersOf(
                    requireArguments().getBoolean(Extra.TEXT_ENABLED),
                    requireArguments().getString(Extra.TEXT_VALUE)
                )
            },
        )
    }

    private val goToTrolleyAction: Lazy<ParcelableAction?> = lazy {
        // This is null when the arguments or the key are missing; GoToTrolley then only closes the
        // sheet.
        arguments?.getParcelable(Extra.GO_TO_TROLLEY)
    }

    override val viewModel: BaseViewModel
        get() = tutorialViewModel.value

    override val screen: Screen
        get() = Screen.CHANGE_ORDER_TUTORIAL

    override fun observeEvents() {
        lifecycleScope.launch {
            // The collection restarts each time the view reaches STARTED and is cancelled when it
            // drops below, so events are not handled while the sheet is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                tutorialViewModel.value.events.collect {
                    when (it) {
                        TutorialEvent.Action.Dismiss -> {
                            // Only Dismiss tracks the close; GoToTrolley closes without
                            // tracking it.
                            tutorialViewModel.value.service.trackEvent(ChangeOrderTutorialCloseEvent())
                            dialog?.dismiss()
                        }
                        TutorialEvent.Action.GoToTrolley -> {
                            goToTrolleyAction.value?.action?.invoke()
                            dialog?.dismiss()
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
        // The superclass result is ignored; the returned view is the root of the inflated binding.
        super.onCreateView(inflater, container, savedInstanceState)
        return DataBindingUtil.inflate<ComposeFabBinding>(
            inflater, R.layout.bottomsheet_change_order_tutorial, container, false, null
        ).apply {
            // The floating button closes the sheet through a listener that holds this fragment.
            fab.setOnClickListener(DismissDialogListener(this@ChangeOrderTutorialSheet))
            composeView.setContent {
                Theme {
                    PriceChangeTutorial(tutorialViewModel.value)
                }
            }
        }.root
    }

    object Launcher {
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager, extraTextEnabled: Boolean,
            androidTutorialExtraTextValue: String, action: ParcelableAction,
        ) {
            val args = Bundle().apply {
                putString(Extra.TEXT_VALUE, androidTutorialExtraTextValue)
                putBoolean(Extra.TEXT_ENABLED, extraTextEnabled)
                putParcelable(Extra.GO_TO_TROLLEY, action)
            }
            with(fragmentManager.beginTransaction()) {
                add(ChangeOrderTutorialSheet().apply {
                    arguments = args
                }, ChangeOrderTutorialSheet::class.java.name)
                // This allows show to run after the state is saved, but the added sheet can be
                // lost if that state is restored.
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Launcher writes these keys and the lazy properties read them, so both sides must use the
     * same constants.
     */
    object Extra {
        const val TEXT_ENABLED: String = "extra_text_enabled"
        const val TEXT_VALUE: String = "extra_text_value"
        const val GO_TO_TROLLEY: String = "extra_go_to_trolley"
    }
}
