// Stand-in for the Dynatrace agent's event builder (Dynatrace is not served): collects the values
// put on it and hands the event to WebViewUtils on send().
package tracking

class EventBuilder(private val name: String) {

    private val values = linkedMapOf<String, Any?>()

    fun putString(key: String, value: String?) = apply { values[key] = value }

    fun putInt(value: Int, key: String) = apply { values[key] = value }

    fun putLong(value: Long, key: String) = apply { values[key] = value }

    fun putDouble(key: String, value: Double) = apply { values[key] = value }

    fun send() {
        if (WebViewUtils.isEnabled()) {
            WebViewUtils.sentEvents += WebViewUtils.SentEvent(name, values.toMap())
        }
    }
}
