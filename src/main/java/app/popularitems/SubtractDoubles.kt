/*
 * Widens both Number arguments to Double and returns first minus second.
 */
package app.popularitems

val SubtractDoubles = { first: Number, second: Number -> first.toDouble() - second.toDouble() }
