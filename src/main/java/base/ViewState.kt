package base

/**
 * What a screen renders: the state an [EventDispatcher] reduces its data into.
 */
interface ViewState
