package app.account.deletion

import base.Data
import base.EventDispatcher
import app.redux.StateReducer
import base.ViewState
import app.state.Store2

/**
 * Dispatches DeleteAccountEvent through the app store for the error sheet.
 */
internal class DeleteAccountErrorViewModel(appStore: Store2) :
    EventDispatcher<DeleteAccountEvent, ViewState, Data>(appStore) {

  /**
   * Built once per view model, so every read of state returns this same instance.
   */
  private val reducer = StateReducer()

  override val state: ViewState
    get() = reducer
}
