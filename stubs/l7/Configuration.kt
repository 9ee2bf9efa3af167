// Stand-in for the Dynatrace agent's start-up configuration (Dynatrace is not served). c_2 is the
// preset builder that the build plugin would fill in: b the application id, c the beacon URL, a the
// agent mode, j debug logging, s the agent's own session replay process, u session replay, t the
// instrumentation flavour. No monitoring environment is reachable here, so the preset carries no
// application id or beacon URL unless a run gives them (-Ddynatrace.app.id=, -Ddynatrace.beacon.url=).
// a_2 is the configuration built from it: q debug logging, r replay process, i session replay.
package l7

import com.dynatrace.android.agent.conf.InstrumentationFlavor

class c_2 {
    var a: String? = "SAAS"
    var b: String? = System.getProperty("dynatrace.app.id")
    var c: String? = System.getProperty("dynatrace.beacon.url")
    var d = false
    var e = false
    var f = false
    var g = false
    var h = false
    var i = false
    var j = false
    var k = false
    var l = false
    var m = false
    var n = false
    var o = false
    var p = false
    var q = false
    var r = false
    var s = false
    var t = InstrumentationFlavor.PLAIN
    var u = false

    companion object {
        const val v = "dtxConfigurationBuilder"
    }
}

class a_2(
    val applicationId: String,
    val encodedApplicationId: String,
    val beaconUrl: String,
    val agentMode: String?,
    val certificateValidation: Boolean,
    val userOptIn: Boolean,
    val crashReporting: Boolean,
    val webRequestTiming: Boolean,
    val namePrivacy: Boolean,
    val hybridApp: Boolean,
    val activityMonitoring: Boolean,
    val startupLoadBalancing: Boolean,
    val fileDomainCookies: Boolean,
    val lifecycleMonitoring: Boolean,
    val userActions: Boolean,
    val autoStart: Boolean,
    val q: Boolean,
    val r: Boolean,
    val sendEmptyAction: Boolean,
    val strictMode: Boolean,
    val instrumentationFlavor: InstrumentationFlavor,
    val i: Boolean,
) {
    override fun toString() =
        "Configuration(applicationId=$applicationId, beaconUrl=$beaconUrl, flavor=$instrumentationFlavor, debug=$q, replayProcess=$r, sessionReplay=$i)"
}
