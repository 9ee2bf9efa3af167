/*
 * Holds a list of Cookie values, which has no default and must be supplied.
 */
package nz.co.ixletro.clickcollect.common.data.model

data class CookieResponse(
    val cookies: List<Cookie>
)
