/*
 * Base fragment that passes "AppAction" broadcasts to its view model and reports its screen to the
 * view model on each resume. When the view is created, the lazily built receiver is registered on
 * the host activity, and its data LiveData feeds eventLiveData. eventLiveData is observed with the
 * view lifecycle, so each event reaches viewModel.onEvent2 only while the view exists.
 * onDestroyView undoes both steps, which keeps registration paired with each view.
 */
package app.ui2

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.core.content.ContextCompat
import app.event.AppEvent
import nz.co.ixletro.clickcollect.common.data.remote.appevents.AppEventReceiver
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen

abstract class AppEventFragment : Fragment {

    constructor() : super() {
        eventLiveData = MediatorLiveData<AppEvent>()
    }

    /**
     * The lazy holder keeps one receiver instance per fragment, so the object unregistered in
     * onDestroyView is the same one that was registered.
     */
    val eventReceiver: Lazy<AppEventReceiver> = lazy {
        AppEventReceiver()
    }

    val eventLiveData: MediatorLiveData<AppEvent>

    abstract val viewModel: BaseViewModel

    abstract val screen: Screen

    override fun onResume() {
        super.onResume()

        viewModel.dispatchScreen(screen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        eventLiveData.addSource(eventReceiver.value.data,
            Observer {
                eventLiveData.setValue(it)
            })
        eventLiveData.observe(viewLifecycleOwner,
            Observer {
                viewModel.onEvent2(it)
            })

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.registerReceiver(
                requireActivity(),
                eventReceiver.value,
                IntentFilter("AppAction"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else ContextCompat.registerReceiver(requireActivity(), eventReceiver.value, IntentFilter("AppAction"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Final so subclasses cannot skip the cleanup. Removing the source here lets a recreated view
     * add it again in its own onViewCreated.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        eventLiveData.removeSource(eventReceiver.value.data)
        requireActivity().unregisterReceiver(eventReceiver.value)
    }
}
