package stores

import androidx.lifecycle.ViewModel
import app.data2.PickUpNotifier

/**
 * The store search screen's view model, over the repository that store search flows read from.
 */
class StoresViewModel(val storesRepository: PickUpNotifier) : ViewModel()
