package app.analytics.shoppinglist

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.Store

/**
 * The event source is passed in by the caller, unlike the other shopping list events, which fix
 * it.
 */
class ChangeStoreEvent(
    private val store: Store,
    private val eventSource: EventSource
) : AnalyticsEvent() {

    override fun getEventName(): String {
        return "change_store"
    }

    override fun getEventSource(): EventSource {
        return eventSource
    }

    override fun getComponentType(): ComponentType? {
        return null
    }

    override fun getActionType(): ActionType? {
        return null
    }

    /**
     * Adds the selected store id on top of the parent's context data, so the base fields are kept.
     */
    override fun buildContextData(): ContextData {
        return super.buildContextData()
            .also { contextData ->
                contextData.putData(ContextDataKey.SelectedStoreId, store.id)
            }
    }

}
