// Stand-in for the Dynatrace session replay's connection and lifecycle handling (Dynatrace is not
// served): g_2 a connection to the replay endpoint (D sets its timeout), e_2 the event sink writing
// to it, d_2 the lifecycle handler of one session, which registers itself with its observers (x.a.m).
package l8

class g_2(val start: t7.a_2, val endpoint: String) {
    var timeoutMillis = 0

    fun D(timeoutMillis: Int) {
        this.timeoutMillis = timeoutMillis
    }

    companion object {
        fun a(start: t7.a_2, endpoint: String): g_2 = g_2(start, endpoint)
    }
}

class e_2(val connection: g_2) {
    val events = mutableListOf<String>()
}

class d_2(val sessionName: String, val eventSink: e_2, val replayManager: i7.h_2.ReplayManager) {
    val x = Observers()

    class Observers {
        val a = Registry()
    }

    class Registry {
        val observers = mutableListOf<d_2>()

        fun m(observer: d_2) {
            observers.add(observer)
        }
    }
}
