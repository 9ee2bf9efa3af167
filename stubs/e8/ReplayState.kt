// Stand-in for the Dynatrace session replay's state (Dynatrace is not served): a_2 holds the session
// name (a), its first measurement point (b), the event sink (d) and the lifecycle handler (e).
package e8

class b_2 {
    class a_2 {
        var a: String? = null
        var b: t7.a_2? = null
        var d: l8.e_2? = null
        var e: l8.d_2? = null
    }
}
