/*
 * Debug logging for the analytics services, written only while the AnalyticsLogcat dev switch is
 * on, under a tag that callers can replace.
 */
package analytics2

import devswitch.DevSwitchManager
import logging.Logger2
import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch

class AnalyticsLogger(val devSwitchManager: DevSwitchManager) {

    private var tag = this::class.simpleName ?: "AnalyticsLogger"

    fun log(message: String) {
        if (devSwitchManager.isEnabled(DevSwitch.AnalyticsLogcat)) {
            Logger2.withTag(tag).debug(message)
        }
    }

    fun logError(message: String, e: Throwable?) {
        if (devSwitchManager.isEnabled(DevSwitch.AnalyticsLogcat)) {
            Logger2.withTag(tag).error(e, "⚠️ $message")
        }
    }

    fun <T : Any> updateTag(caller: T) {
        // A caller whose class has no simple name keeps the current tag.
        tag = caller::class.simpleName ?: tag
    }
}
