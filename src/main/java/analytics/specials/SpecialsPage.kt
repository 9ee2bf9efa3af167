/*
 * Describes the specials screen for analytics. It reports the screen name "specials" and tags the
 * context data from Screen2 with the same string as its page type.
 */
package analytics.specials

import analytics2.ContextData
import analytics2.Screen2
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class SpecialsPage : Screen2() {

    override val name: String
        get() = "specials"

    private val pageName: String
        get() = "specials"

    override val contextData: ContextData
        get() {
            val contextData = super.contextData
            contextData.put(ContextDataKey.PageType, pageName)
            return contextData
        }
}
