/*
 * Pairs the keypad height with whether the keyboard is visible.
 */
package app.specials.epoxy

data class KeyboardData(val keypadHeight: Int, val visible: Boolean)
