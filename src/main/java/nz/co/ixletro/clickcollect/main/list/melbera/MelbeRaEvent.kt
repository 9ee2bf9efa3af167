/*
 * Closed set of events: SendToOls carries a URL, EmptyEvent carries nothing.
 */
package nz.co.ixletro.clickcollect.main.list.melbera

sealed class MelbeRaEvent {

    data class SendToOls(val url: String) : MelbeRaEvent() {
        override fun toString(): String = "SendShoppingListToOls(url=$url)"
    }

    object EmptyEvent : MelbeRaEvent()

}
