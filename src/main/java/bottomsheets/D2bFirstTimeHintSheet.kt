/*
 * Shows a hint sheet in three steps: Launcher.show adds a new D2bFirstTimeHintSheet to the given
 * FragmentManager under a fixed tag, onCreateView inflates the data-bound layout, and
 * onViewCreated gives the close icon and the dismiss button listeners that each call dismiss.
 */
package bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.binding.D2bHintBinding
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.common.views.bottomsheet.BottomSheetBaseFragment

/**
 * Bottom sheet hint about direct-to-boot orders, dismissed by either of its buttons
 */
internal class D2bFirstTimeHintSheet : BottomSheetBaseFragment() {

    val screenName: Screen = Screen.NONE

    /**
     * Assigned in onCreateView, which the framework calls before onViewCreated; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: D2bHintBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_direct_to_boot_order_hint, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeIcon.setOnClickListener(DismissFragmentClickListener(this))
        binding.dismiss.setOnClickListener(DismissFragmentOnClickListener(this))
    }

    // Used to wrap our bottom sheet show in a launcher object
    internal object Launcher {

        @JvmStatic
        fun show(manager: FragmentManager) {

            val tagname = "order d2b first time hint"
            val frag = D2bFirstTimeHintSheet()
            // commitAllowingStateLoss lets the add go through even after the manager has saved its
            // state, at the cost that the sheet may be missing after a restore.
            manager.beginTransaction()
                .add(frag, tagname)
                .commitAllowingStateLoss()

        }

    }

    companion object {
        private const val defaultCode = 0
    }

}
