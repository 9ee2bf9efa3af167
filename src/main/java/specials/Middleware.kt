package specials

import app.state.AppState

// The store's function types as the specials code names them; a Middleware here runs as a thunk.
typealias Dispatcher = (Any) -> Any?
typealias GetState = () -> AppState
typealias Middleware = (Dispatcher, GetState, Any?) -> Any
typealias Reducer = (AppState, Any) -> AppState
