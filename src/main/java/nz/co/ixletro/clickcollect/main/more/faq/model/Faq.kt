/*
 * One FAQ entry; expanded is its only mutable field, flipped through copies.
 */
package nz.co.ixletro.clickcollect.main.more.faq.model

data class Faq(
    val id: Int,
    val question: String,
    val answer: String,
    var expanded: Boolean = false,
    val link: Link? = null,
    val excludeInAppOrderStatus: List<String>? = null,
    val contentType: String? = null,
    val tags: List<String> = emptyList()
)
