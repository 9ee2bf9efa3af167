/*
 * Page showing one app feature permission's title and message, read from the "config.data"
 * argument. Each time its menu visibility is set to true, it passes that same permission to
 * onPermissionSelected, so the host learns which permission is being shown.
 */
package app.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.TextPairBinding2
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.views.permissions.data.AppFeaturePermission

class PermissionFragment : Fragment() {

    lateinit var binding: TextPairBinding2
    /**
     * Null until the host sets it; it receives null when the fragment has no permission argument.
     */
    var onPermissionSelected : ((AppFeaturePermission?)-> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_dynamic_app_permission,
                container,
                false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Without the argument, the title and message keep whatever the inflated layout holds.
        arguments?.getParcelable<AppFeaturePermission?>("config.data")?.let { permission->
            with(binding) {
                titleView.text = getString(permission.permissionTitle)
                messageView.text = getString(permission.permissionText)
            }
        }
    }


    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            // Reads the argument again instead of relying on the view, so this works even if it is
            // called before onViewCreated.
            onPermissionSelected?.invoke(arguments?.getParcelable("config.data"))
        }
    }

}
