/*
 * Sealed set of actions the contact screen asks its fragment to perform.
 */
package app.delivery.events

sealed class MoreContactUsEvent {
    object BackIntent : MoreContactUsEvent()
    data class HandleCallIntent(val phoneNumber: String) : MoreContactUsEvent()
    data class HandleEmailIntent(val email: String) : MoreContactUsEvent()
}
