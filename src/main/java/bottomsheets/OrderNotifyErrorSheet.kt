/*
 * Presents an order notify error as a bottom sheet fragment with two buttons, each given a click
 * listener built with this sheet. onCreateView inflates the layout with data binding, and
 * onViewCreated then attaches the listeners, so the binding exists before the buttons are touched.
 */
package bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.binding.ButtonBarBaseBinding
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.common.views.bottomsheet.BottomSheetBaseFragment

class OrderNotifyErrorSheet : BottomSheetBaseFragment() {

    private val screen: Screen = Screen.NONE

    private lateinit var binding: ButtonBarBaseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the base fragment is thrown away, and this sheet's own binding root
        // becomes the view.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottomsheet_order_notify_error,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.floatingButton.setOnClickListener(SheetDismissClickListener(this))
        binding.materialButton.setOnClickListener(SheetDismissOnClickListener(this))
    }

    companion object {
        const val CONTAINER_ID = 0

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // A container id of 0 adds the fragment without placing it in any view.
            // commitAllowingStateLoss lets the commit run even after state is saved, though the
            // transaction can then be lost on restore.
            OrderNotifyErrorSheet()
                .let { bottomSheet ->
                    fragmentManager.beginTransaction()
                        .add(CONTAINER_ID, bottomSheet, "order notify error view")
                        .commitAllowingStateLoss()
                }
        }
    }
}
