/*
 * Widens both Number arguments to Double and returns their sum.
 */
package app.popularitems

val AddDoubles = { first: Number, second: Number -> first.toDouble() + second.toDouble() }
