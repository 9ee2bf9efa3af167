/*
 * Marks a tap on an FAQ accordion as the analytics event faq_accordion, carrying the question text
 * given at construction.
 */
package orderdetails

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class FaqAccordionEvent(private val question: String) : AnalyticsEvent() {

    override val actionType: ActionType
        get() = ActionType.Tap
    override val componentType: ComponentType
        get() = ComponentType.Accordion
    override val eventName: String
        get() = "faq_accordion"

    /**
     * Puts the question, unchecked, under FaqQuestion into the object the base getter returns, and
     * returns that object.
     */
    override val contextData: ContextData
        get() = super.contextData.apply {
            put(
                key = ContextDataKey.FaqQuestion,
                value = question
            )
        }

}
