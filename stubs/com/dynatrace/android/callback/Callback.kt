// Stand-in for the Dynatrace agent's instrumentation hooks (Dynatrace is not served): a_2 is the hook
// class that the application touches to load it; CallbackCore holds the once-only start flag (b)
// and the configuration the agent runs with (c).
package com.dynatrace.android.callback

import java.util.concurrent.atomic.AtomicBoolean

object a_2 {
    val a: Any = Any()
}

object CallbackCore {
    val b = AtomicBoolean(false)
    lateinit var c: l7.a_2
}
