// Stand-in for the Dynatrace agent's user action reporter (Dynatrace is not served): keeps each
// reported action with the session it belongs to.
package tracking

import com.dynatrace.android.agent.data.a_2

object UserActionReporter {

    class Report(val name: String?, val type: Int, val session: a_2, val serverId: Int)

    val reports = mutableListOf<Report>()

    fun report(name: String?, type: Int, time: Long, parent: Any?, session: a_2, serverId: Int) {
        reports += Report(name, type, session, serverId)
    }
}
