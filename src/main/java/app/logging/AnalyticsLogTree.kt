/*
 * Forwards only error-priority log calls that carry a throwable to the analytics error tracker and
 * drops every other call.
 */
package app.logging

import analytics2.AnalyticsTarget
import android.util.Log
import logging.Logger2

class AnalyticsLogTree(private val analytics: AnalyticsTarget) : Logger2.Tree() {

    override fun log(priority: Int, message: String, t: Throwable?) {
        if (priority == Log.ERROR && t != null) {
            analytics.trackError(t, null)
        }
    }
}
