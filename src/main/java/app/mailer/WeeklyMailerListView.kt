/*
 * Analytics screen for the weekly mailer list that adds the mailer page type to its inherited
 * context data.
 */
package app.mailer

import analytics2.ContextData
import analytics2.Screen2
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class WeeklyMailerListView : Screen2() {

    val pageType = "mailer"

    override val name: String
        get() = "weekly mailer list view"

    override val contextData: ContextData get() {
        return super.contextData.apply {
            put(ContextDataKey.PageType, pageType)
        }
    }
}
