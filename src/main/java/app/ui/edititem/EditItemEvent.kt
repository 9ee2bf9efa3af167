/*
 * Events the edit sheet observes: Dismiss closes it, and Refresh rebinds its content.
 */
package app.ui.edititem

sealed class EditItemEvent {
    object Dismiss : EditItemEvent()
    object Refresh : EditItemEvent()
}
