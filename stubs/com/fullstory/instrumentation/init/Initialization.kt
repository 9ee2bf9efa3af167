// Stand-in for FullStory's initialisation settings (FullStory is not served).
package com.fullstory.instrumentation.init

object Initialization {
    @JvmField
    var userAgent: String = "FullStory-Android"
}
