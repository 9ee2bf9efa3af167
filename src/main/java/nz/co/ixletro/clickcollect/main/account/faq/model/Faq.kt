/*
 * Holds one FAQ entry; expanded is mutable and starts collapsed.
 */
package nz.co.ixletro.clickcollect.main.account.faq.model

data class Faq(
    val id: Int,
    val question: String,
    val answer: String,
    var expanded: Boolean = false,
    val link: Link? = null,
    val excludeInAppOrderStatus: List<String>? = null
)
