package app.privivio

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.terms.LegalViewModel
import app.viewmodel.ViewModelStoreHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import viewmodelresolver.resolveViewModel

/**
 * Resolves the view model from the host activity's store on first access and reuses it afterwards.
 */
class ViewModelDelegate : ReadOnlyProperty<ViewGroup, LegalViewModel> {
    private var viewModel: LegalViewModel? = null
    override fun getValue(thisRef: ViewGroup, property: KProperty<*>): LegalViewModel {
        if (viewModel == null) {
            // Throws ClassCastException when the view's context is not a FragmentActivity.
            val activity = thisRef.context as FragmentActivity
            viewModel = resolveViewModel(
                activity,
                { ViewModelStoreHolder(activity.viewModelStore, activity) },
                LegalViewModel::class,
                null
            )
        }

        return viewModel!!
    }
}
