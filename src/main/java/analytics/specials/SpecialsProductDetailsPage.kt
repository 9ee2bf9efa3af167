/*
 * Describes the specials product details screen for analytics. The screen name is "product
 * details", while the page type put into Screen2's context data is "specials product details".
 */
package analytics.specials

import analytics2.ContextData
import analytics2.Screen2
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class SpecialsProductDetailsPage : Screen2() {

    override val name: String
        get() = "product details"

    private val pageName: String
        get() = "specials product details"
    override val contextData: ContextData
        get() {
            val contextData = super.contextData
            contextData.put(ContextDataKey.PageType, pageName)
            return contextData
        }
}
