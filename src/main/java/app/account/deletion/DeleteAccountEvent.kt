/*
 * The two actions the deletion error sheet handles: dismiss, or dismiss and confirm.
 */
package app.account.deletion

import events.Event

sealed class DeleteAccountEvent : Event {
  object Dismiss : DeleteAccountEvent()

  object Confirm : DeleteAccountEvent()
}
