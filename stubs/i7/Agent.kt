// Stand-in for the Dynatrace agent's core (Dynatrace is not served), holding in memory what the
// application's start-up gives it. c_2.l: the agent core (g the configuration it already holds, f
// the application once started, j the session name). s_2.a: debug logging. q_2: the public facade
// (b the start lock, c whether the replay process side started, a applies the privacy options).
// h_2: the session replay starter (j starts it; b its component, whose manager b records the
// replay state g and watches activities; i the lifecycle listeners). w_2.b: the time source.
package i7

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.dynatrace.android.agent.conf.h_2 as UserPrivacyOptions
import java.util.concurrent.atomic.AtomicBoolean

class c_2 {
    var g: l7.a_2? = null
    var f: Context? = null

    fun b(application: Application?, configuration: l7.a_2) {
        g = configuration
        f = application
    }

    companion object {
        val l = c_2()
        var j: String? = null
    }
}

object s_2 {
    var a = false
}

object q_2 {
    val b = Any()
    val c = AtomicBoolean(false)
    var privacyOptions: UserPrivacyOptions? = null
        private set

    fun a(options: UserPrivacyOptions) {
        privacyOptions = options
    }
}

class w_2 {
    fun a(): Long = System.currentTimeMillis()

    companion object {
        val b = w_2()
    }
}

class h_2 {
    /** The replay component: b is its manager. */
    class Replay {
        val b: ReplayManager? = ReplayManager()
    }

    /** Sends the replay of one session: b.a.a(name) gives the session's upload address. */
    class ReplayManager {
        val b = Endpoints()
        lateinit var f: Application
        var g: e8.b_2.a_2? = null
        val activities = mutableListOf<String>()
        val e = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity.javaClass.name)
            }
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        }
    }

    class Endpoints {
        val a = Resolver()
    }

    class Resolver {
        var beaconUrl: String = ""

        fun a(sessionName: String): String = "$beaconUrl/replay/$sessionName"
    }

    class Listeners {
        val registered = mutableListOf<l8.d_2>()

        fun a(listener: l8.d_2) {
            registered.add(listener)
        }
    }

    companion object {
        val b = Replay()
        val i = Listeners()

        fun j(application: Application, configuration: l7.a_2, options: i8.a_2) {
            b.b?.let {
                it.f = application
                it.b.a.beaconUrl = configuration.beaconUrl
            }
        }
    }
}
