/*
 * Base type carrying the route string that a navigation destination is reached by.
 */
package app.bottomnav

open class NavRoute(val screenRoute: String)
