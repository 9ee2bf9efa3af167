// Stand-in for the Dynatrace agent's instrumentation hooks (Dynatrace is not served): a_2 is the hook
// class that the application touches to load it, and whose f/g wrap each instrumented click (f on entry with the
// clicked view, g on leaving); CallbackCore holds the once-only start flag (b)
// and the configuration the agent runs with (c).
package com.dynatrace.android.callback

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

object a_2 {
    val a: Any = Any()

    /** The view whose click is being handled, from f until g. */
    var clicked: View? = null

    @JvmStatic
    fun f(view: View) {
        clicked = view
    }

    @JvmStatic
    fun g() {
        clicked = null
    }
}

object CallbackCore {
    val b = AtomicBoolean(false)
    lateinit var c: l7.a_2
}
