/*
 * Announcement settings: an enabled flag, a message and a URL, each with a default value.
 */
package nz.co.ixletro.clickcollect.common.data.model

data class Announcement constructor(
    val enabled: Boolean = false,
    val message: String = "",
    val url: String = ""
)
