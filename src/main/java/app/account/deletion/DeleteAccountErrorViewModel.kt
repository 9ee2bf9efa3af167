package app.account.deletion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.Data
import base.EventDispatcher
import app.redux.StateReducer
import base.ViewState
import app.state.Store2

/**
 * Dispatches DeleteAccountEvent through the app store for the error sheet.
 */
class DeleteAccountErrorViewModel(appStore: Store2) :
    EventDispatcher<DeleteAccountEvent, Data>(appStore) {

  /**
   * Built once per view model, so every read of state returns this same instance.
   */
  private val reducer = StateReducer()

  override fun getState(): ViewState = reducer

  // The events go to the sheet alone; none of them gives data to reduce.
  override fun handleEvent(event: DeleteAccountEvent): LiveData<Data> = MutableLiveData()

  override fun reduce(data: Data): ViewState = reducer
}
