package app.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.PagerBinding
import app.event.AppEvent
import org.greenrobot.eventbus.EventBus
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.views.permissions.data.AppFeaturePermission
import app.util.finishHost
import app.util.replaceAllWith
import app.util.show

/**
 * Walks the user through the requested [AppFeaturePermission]s page by page in the [PagerBinding] pager,
 * with [PermissionPagerAdapter] showing the details of each permission. Each permission is requested from
 * the system and the collected results are handed back to the host activity and posted on the [EventBus].
 */
class PermissionFragment : Fragment() {
    /**
     * How the permissions behind one [AppFeaturePermission] are requested: a single permission at a time
     * or multiple permissions in a single call.
     * @see [requestPermissions] for use site.
     */
    sealed class PermissionState {

        /**
         * A single permission, requested with the [ActivityResultContracts.RequestPermission]
         * contract registered with [singlePermissionLauncher].
         */
        data class Single(val permission: String) : PermissionState()

        /**
         * Multiple permissions, requested at once with the
         * [ActivityResultContracts.RequestMultiplePermissions] contract registered with [multiPermissionLauncher].
         */
        data class Multiple(val permissions: List<String>) : PermissionState()
    }

    companion object {
        /**
         * Requests the system permissions behind [permission] and remembers the request in
         * [permissionState].
         */
        @JvmStatic
        fun requestPermissions(
            fragment: PermissionFragment,
            permission: AppFeaturePermission
        ) {
            val permissionList = permission.permissionArray
            // An AppFeaturePermission with no system permissions launches nothing, so no result
            // arrives for it and the pager stays on its page.
            val permissionState = when (permissionList.size) {
                0 -> null
                1 -> PermissionState.Single(permissionList.first())
                else -> PermissionState.Multiple(permissionList.toList())
            }

            // Set before launching, so the result listeners read the state that matches this
            // request.
            fragment.permissionState = permissionState

            when (permissionState) {
                is PermissionState.Single -> {
                    fragment.singlePermissionLauncher.launch(permissionState.permission)
                }

                is PermissionState.Multiple -> {
                    fragment.multiPermissionLauncher.launch(permissionState.permissions.toTypedArray())
                }

                null -> Unit
            }
        }

        /**
         * Opens the system settings screen of this application.
         */
        @JvmStatic
        fun openAppSettings(fragment: PermissionFragment) {
            val myContext = fragment.requireContext()
            val myIntent = Intent()
            // The package URI selects this application's own details page.
            myIntent.data = Uri.parse("package:${myContext.packageName}")
            myIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            myIntent.addCategory(Intent.CATEGORY_DEFAULT)
            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack
            // and the recents list.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            myIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            myContext.startActivity(myIntent)
        }

    }

    /** Current state to be handled according to the defined logic of how permissions are requested. */
    var permissionState: PermissionState? = null

    /**
     * Result for each requested [AppFeaturePermission]: 1 when granted, 0 when denied and -1 while
     * no result has been received.
     *
     * @see [handlePermissionResult], [onPermissionResult].
     */
    private val grantResults = mutableMapOf<AppFeaturePermission, Int>()

    /** @see [PagerBinding]. */
    lateinit var binding: PagerBinding

    /**
     * Lazily initialized adapter showing one page per requested permission.
     * @see [PermissionPagerAdapter].
     */
    private val adapterLazy = lazy { PermissionPagerAdapter(requireActivity()) }


    //region PermissionState Launchers & Callbacks:
    /** @see [SinglePermissionResultListener]. */
    private val singlePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        SinglePermissionResultListener(this)
    )

    /** @see [MultiPermissionResultListener]. */
    private val multiPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        MultiPermissionResultListener(this)
    )
    //endregion PermissionState Launchers & Callbacks:


    //region Lifecycle Calls:
    override fun onCreateView(
        inf: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inf, R.layout.fragment_app_permissions, container, false, null)
        binding.lifecycleOwner = this
        return binding.root
    }


    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        val requestList = getRequestedPermissions()
        when (requestList.size) {
            // INVISIBLE keeps the layout space, so the pages sit in the same place whether or not
            // dots are shown.
            0, 1 -> binding.progressView.visibility = View.INVISIBLE
            else -> {
                binding.progressView.show()
                // One dot per requested permission, e.g. three requested gives three dots;
                // ContentChangedReference sets the highlighted one.
                binding.progressView.dotAmount = requestList.size
            }
        }

        val contentChange = ContentChangedReference(this)

        binding.pager.run {
            val pagerAdapter = adapterLazy.value
            // Items are filled and notified before the adapter is attached to the pager.
            pagerAdapter.items.replaceAllWith(getRequestedPermissions())
            pagerAdapter.notifyDataSetChanged()
            adapter = adapterLazy.value
            offscreenPageLimit = 1
        }

        adapterLazy.value.onPermissionSelected = contentChange

        // Seeding -1 makes unanswered permissions still appear in the result; mutableMapOf keeps
        // insertion order, so results follow the requested order.
        getRequestedPermissions().forEach { permission ->
            grantResults[permission] = -1
        }
    }
    //endregion Lifecycle Calls:

    //region Business Logic:
    /**
     * Permissions passed to this fragment under the "requested_permissions" argument.
     */
    fun getRequestedPermissions(): ArrayList<AppFeaturePermission> {
        // Throws when the fragment was created without arguments; a missing list key gives an
        // empty list instead.
        val bundle = requireArguments()
        // The class-typed getParcelableArrayList overload exists only from API 33.
        return if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelableArrayList("requested_permissions", AppFeaturePermission::class.java)
                ?: arrayListOf()
        } else {
            bundle.getParcelableArrayList<AppFeaturePermission>("requested_permissions")
                ?: arrayListOf()
        }
    }

    /**
     * Records the result for the requested [AppFeaturePermission] that contains [permissionName], then moves
     * the pager to the next requested permission, or calls [finishWithResult] after the last one.
     */
    fun onPermissionResult(permissionName: String, result: Boolean) {
        // The first requested permission whose array holds the name receives the result; a later
        // one sharing that name gets none.
        getRequestedPermissions().find {
            it.permissionArray.contains(permissionName)
        }?.let {
            grantResults[it] = if (result) 1 else 0

            val available = getRequestedPermissions()
            // Example: with three requested, a result for index 1 moves to page 2; a result for
            // index 2 finishes.
            val handleNext = if (available.indexOf(it) < available.size - 1) {
                available.indexOf(it) + 1
            } else {
                null
            }
            // setCurrentItem returns Unit, so the elvis branch runs only when handleNext is null.
            handleNext?.let {
                binding.pager.setCurrentItem(it, true)
            } ?: finishWithResult()
        }
    }

    /**
     * Sets the activity result to a [Bundle] holding the requested [AppFeaturePermission]s and their results
     * (1 granted, 0 denied, -1 no result), finishes the host and posts the results on the [EventBus].
     */
    fun finishWithResult() {
        val currentActivity = activity
        val permissions = grantResults
        val resultIntent = Intent()
        val bundle = Bundle()
        // Keys and values come from the same map in the same order, so handlePermissionResult can
        // pair them by position.
        bundle.putParcelableArrayList("args_permissions", ArrayList(permissions.map {
            it.key
        }))
        bundle.putIntegerArrayList("args_permissions_granted_result", ArrayList(permissions.map { it.value }))
        resultIntent.putExtras(bundle)
        // The result is set before finishHost, since a result set after the activity finishes is
        // not delivered.
        currentActivity?.setResult(Activity.RESULT_OK, resultIntent)
        finishHost()
        val userPermissionEvent = AppEvent.PermissionsResult(grantResults)
        EventBus.getDefault().post(userPermissionEvent)
    }
    //endregion Business Logic:


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press finishes with whatever has been collected, leaving -1 for unanswered
        // permissions; the callback is tied to this fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            finishWithResult()
        }
    }

}
