package base

import androidx.lifecycle.MutableLiveData

/**
 * A view model's current [ViewState], set by the view model and observed by its screen.
 */
class MutableViewState : MutableLiveData<ViewState>()
