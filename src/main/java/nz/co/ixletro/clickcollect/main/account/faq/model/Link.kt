/*
 * Describes an FAQ link: its label text, an action tag and an optional URL.
 */
package nz.co.ixletro.clickcollect.main.account.faq.model

data class Link(
    val text: String,
    val action: String,
    val url: String? = null
)
