package nz.co.ixletro.clickcollect.common.analytics

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * An event sent to every analytics target under [name], with [contextData]. The base context data
 * carries the event source, action type and component type; subclasses add their own keys to it.
 */
abstract class AnalyticsEvent {

    abstract val eventName: String

    abstract val actionType: ActionType?

    abstract val componentType: ComponentType?

    open val eventSource: EventSource? = null

    val name: String
        get() = eventName

    /**
     * Built anew on each read, so keys a subclass adds never leak into another read.
     */
    open val contextData: ContextData
        get() = ContextData().apply {
            put(ContextDataKey.EventSource, eventSource?.value)
            put(ContextDataKey.ActionType, actionType?.value)
            put(ContextDataKey.ComponentType, componentType?.value)
        }

    enum class ActionType(val value: String) {
        Tap("tap"),
    }

    enum class ComponentType(val value: String) {
        Accordion("accordion"),
        Button("button"),
        Card("card"),
        CheckBox("checkbox"),
        Icon("icon"),
        Link("link"),
        ListItem("list_item"),
        Tab("tab"),
    }
}
