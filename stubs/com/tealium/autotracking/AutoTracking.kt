// Stand-in for Tealium's auto-tracking module (Tealium is not served): its name and its mode option.
package com.tealium.autotracking

import com.tealium.core.Modules
import com.tealium.core.TealiumConfig

enum class AutoTrackingMode { NONE, FULL }

val Modules.AutoTracking get() = "AutoTracking"

var TealiumConfig.autoTrackingMode: AutoTrackingMode
    get() = options["autotracking_mode"] as? AutoTrackingMode ?: AutoTrackingMode.NONE
    set(value) {
        options["autotracking_mode"] = value
    }
