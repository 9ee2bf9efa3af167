package app.trolley

import app.state.AppState

// The store's function types as the trolley code names them.
typealias Dispatcher = (Any) -> Any?
typealias GetState = () -> AppState
typealias Thunk = (Dispatcher, GetState, Any?) -> Any?
typealias Reducer = (AppState, Any) -> AppState
