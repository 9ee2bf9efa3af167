/*
 * Shows the change-order tutorial as a bottom sheet whose body is a Compose screen driven by
 * ChangeOrderTutorialViewModel. newInstance packs the tutorial state and extra-text settings into
 * the arguments and adds the sheet to the given fragment manager. The lazy view model later reads
 * those same arguments as injection parameters, so they must be set before viewModel is first
 * used. While the view is started, the sheet collects side effects from the view model: a close
 * effect records an analytics event and dismisses the dialog, and a notify effect calls
 * dismissListener, which must be assigned before that happens.
 */
package app.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.binding.ComposeFabBinding
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.lifecycleScope
import app.theme.Theme
import app.tutorial.TutorialEvent.SideEffect.CloseSheetEffect
import app.tutorial.TutorialEvent.SideEffect.NotifyDismissEffect
import app.ui2.BaseViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import kotlinx.coroutines.launch
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.common.views.bottomsheet.CdxBottomSheet
import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState
import orderdetails.ChangeOrderTutorialCloseEvent

class ChangeOrderTutorialSheet : CdxBottomSheet() {

    interface DismissListener {
        fun onDismiss()
    }

    companion object {
        private const val KEY_STATE = "key_state"
        private const val EXTRA_TEXT_VALUE = "extra_text_value"
        private const val EXTRA_TEXT_ENABLED = "extra_text_enabled"

        @JvmStatic
        fun newInstance(
            fragmentManager: FragmentManager,
            state: TutorialState,
            extraTextEnabled: Boolean,
            androidTutorialExtraTextValue: String

        ): ChangeOrderTutorialSheet {
            val bundle =
                Bundle().apply {
                    putSerializable(KEY_STATE, state)
                    putString(EXTRA_TEXT_VALUE, androidTutorialExtraTextValue)
                    putBoolean(EXTRA_TEXT_ENABLED, extraTextEnabled)
                }
            return ChangeOrderTutorialSheet().apply {
                arguments = bundle
                // Arguments are set before the add, so the sheet's arguments are in place before
                // the transaction runs; commitAllowingStateLoss lets this run even after the
                // manager has saved its state.
                fragmentManager
                    .beginTransaction()
                    .add(this, ChangeOrderTutorialSheet::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }

    override val screen: Screen = Screen.CHANGE_ORDER_TUTORIAL

    // Resolves the view model, passing the sheet's arguments as injection parameters.
    override val viewModel: ChangeOrderTutorialViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The sheet's own view model store is the owner, so the view model lives with this
        // fragment; missing arguments make requireArguments throw, and a missing KEY_STATE makes
        // the cast to TutorialState throw.
        getViewModel(
            null,
            null,
            { ViewModelOwner(viewModelStore, this) },
            ChangeOrderTutorialViewModel::class,
            {
                parametersOf(
                    requireArguments().getSerializable(KEY_STATE) as TutorialState,
                    requireArguments().getBoolean(EXTRA_TEXT_ENABLED),
                    requireArguments().getString(EXTRA_TEXT_VALUE)
                )
            }
        )
    }

    /**
     * Reading this before it is assigned throws, which would happen if a NotifyDismissEffect
     * arrives first.
     */
    lateinit var dismissListener: DismissListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class result is ignored; the returned view is the root of the inflated binding.
        super.onCreateView(inflater, container, savedInstanceState)

        val vb =
            DataBindingUtil.inflate<ComposeFabBinding>(
                inflater,
                R.layout.bottomsheet_change_order_tutorial,
                container,
                false,
                null
            )

        // The fab dismisses the dialog directly, without the analytics event that CloseSheetEffect
        // sends.
        vb.fab.setOnClickListener(DismissClickListener(this))
        vb.composeView.setContent {
            Theme {
                TutorialScreen(viewModel = viewModel)
            }
        }

        return vb.root
    }

    override fun observeEvents() {
        lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so effects are handled only while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    when (it) {
                        CloseSheetEffect -> {
                            viewModel.service.trackEvent(ChangeOrderTutorialCloseEvent())
                            dialog?.dismiss()
                        }

                        NotifyDismissEffect -> {
                            dismissListener.onDismiss()
                        }
                    }
                }
            }
        }
    }
}
