/*
 * Holds the FAQ sections, which default to an empty list.
 */
package nz.co.ixletro.clickcollect.main.account.faq.model

data class Faqs(
    val sections: List<Section> = emptyList()
)
