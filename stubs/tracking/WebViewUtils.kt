// Stand-in for the Dynatrace agent's entry points (Dynatrace is not served): events built with
// createEvent and sent are kept in memory, as are recorded exceptions.
package tracking

object WebViewUtils {

    class SentEvent(val name: String, val values: Map<String, Any?>)

    val sentEvents = mutableListOf<SentEvent>()

    val recordedExceptions = mutableListOf<Throwable>()

    var enabled = true

    fun isEnabled(): Boolean = enabled

    fun createEvent(name: String): EventBuilder = EventBuilder(name)

    fun recordException(message: String?, t: Throwable) {
        if (enabled) recordedExceptions += t
    }
}
