package app.redux

import base.ViewState

/**
 * The view state of a screen that shows nothing from its view model: its events alone drive it.
 */
class StateReducer : ViewState
