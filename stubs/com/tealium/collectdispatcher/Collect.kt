// Stand-in for Tealium's Collect dispatcher (Tealium is not served): its name in the config.
package com.tealium.collectdispatcher

import com.tealium.core.Dispatchers

val Dispatchers.Collect get() = "Collect"
