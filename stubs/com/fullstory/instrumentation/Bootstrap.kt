// Stand-in for FullStory's bootstrap (FullStory is not served): a failed start ends the session.
package com.fullstory.instrumentation

import com.fullstory.FS

object Bootstrap {
    @JvmStatic
    fun fail() = FS.shutdown()
}
