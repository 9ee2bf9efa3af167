/*
 * Describes a switch of store as the analytics event change_store. The caller supplies the source,
 * and the event has no component or action type.
 */
package app.analytics.shoppinglist

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.Store

class ChangeStoreEvent(
    private val store: Store,
    override val eventSource: EventSource
) : AnalyticsEvent() {

    override val eventName: String get() = "change_store"

    override val componentType: ComponentType? get() = null

    override val actionType: ActionType? get() = null

    /**
     * Adds the chosen store's id under SelectedStoreId to the base context data. Because the
     * getter runs on every read, the put is repeated each time the property is accessed.
     */
    override val contextData: ContextData get() {
        return super.contextData
            .also { contextData ->
                contextData.put(ContextDataKey.SelectedStoreId, store.id)
            }
    }

}
