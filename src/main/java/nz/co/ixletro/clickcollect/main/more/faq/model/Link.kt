/*
 * A FAQ link: label text, an action string and an optional URL.
 */
package nz.co.ixletro.clickcollect.main.more.faq.model

data class Link(
    val text: String,
    val action: String,
    val url: String? = null
)
