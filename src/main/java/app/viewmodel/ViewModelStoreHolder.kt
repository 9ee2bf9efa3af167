package app.viewmodel

import androidx.lifecycle.ViewModelStore
import x4.c_2

/**
 * Pairs a ViewModelStore with an owner that may be null.
 */
class ViewModelStoreHolder(val store: ViewModelStore, val owner: c_2?)
