/*
 * Pairs a ViewModelStore with an optional saved-state registry owner.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner

class ViewModelStoreHolder(val store: ViewModelStore, val owner: SavedStateRegistryOwner?)
