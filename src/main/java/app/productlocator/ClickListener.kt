/*
 * Posts ShowStoreSelector to the fragment's view model events whenever the attached view is
 * tapped.
 */
package app.productlocator

import android.view.View

class ClickListener(private val fragment: ProductLocatorFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.mutableEvents.postValue(ProductLocatorEvent.ShowStoreSelector)
    }
}
