/*
 * Lists the four add-item entry modes, one object per mode.
 */
package app.additem

sealed class EntryMode {
    object Hidden : EntryMode()
    object Scan : EntryMode()
    object Quick : EntryMode()
    object Text : EntryMode()
}
