// Stand-in for the Dynatrace agent's settings (Dynatrace is not served).
package tracking

class AgentSettings(val serverId: Int) {
    companion object {
        val instance = AgentSettings(serverId = 1)
    }
}
