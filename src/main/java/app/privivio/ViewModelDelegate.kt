/*
 * Property delegate for views that fetches the LegalViewModel through Koin, scoped to the view's
 * hosting activity, on the first read and then returns the cached instance.
 */
package app.privivio

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.terms.LegalViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ViewModelDelegate : ReadOnlyProperty<ViewGroup, LegalViewModel> {
    private var viewModel: LegalViewModel? = null
    override fun getValue(thisRef: ViewGroup, property: KProperty<*>): LegalViewModel {
        if (viewModel == null) {
            // Precondition: the view's context must be a FragmentActivity, or this cast throws
            // ClassCastException.
            val activity = thisRef.context as FragmentActivity
            viewModel = activity.getViewModel(
                null,
                null,
                { ViewModelOwner(activity.viewModelStore, activity) },
                LegalViewModel::class,
                null
            )
        }

        // Never null here, because the branch above assigns it on the first read.
        return viewModel!!
    }
}
