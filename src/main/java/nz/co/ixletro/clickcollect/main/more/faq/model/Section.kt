/*
 * A titled group of FAQs; Faqs holds these in order.
 */
package nz.co.ixletro.clickcollect.main.more.faq.model

data class Section(val id: Int, val title: String, val faqs: List<Faq>)
