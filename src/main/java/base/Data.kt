package base

/**
 * What an [EventDispatcher] gets from handling an event, before it is reduced into a [ViewState].
 */
interface Data
