package app.dispatch

/**
 * One tracking call on its way to Tealium: its id, when it was made, and its data, where the event
 * name sits under "tealium_event".
 */
interface Dispatch {

    val id: String

    val timestamp: Long?

    fun getData(): Map<String, Any?>

    fun putData(data: Map<String, Any?>)

    fun get(): Any?
}
