package nz.co.ixletro.clickcollect.forceupdate

import events.Event

/**
 * A list of one-time events that can be triggered from the UI.
 */
sealed class ForceUpdateEvent : Event {
    /**
     * The only event; the activity handles it by opening the store listing.
     */
    object OpenStoreEvent : ForceUpdateEvent()
}
