/*
 * Root of the FAQ data: an ordered list of sections, empty by default.
 */
package nz.co.ixletro.clickcollect.main.more.faq.model

data class Faqs(val sections: List<Section> = emptyList())
