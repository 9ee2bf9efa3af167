/*
 * Groups FAQs under a titled section with an id.
 */
package nz.co.ixletro.clickcollect.main.account.faq.model

data class Section(
    val id: Int,
    val title: String,
    val faqs: List<Faq>
)
