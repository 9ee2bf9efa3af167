/*
 * Helpers over the FAQ model that toggle one answer's expanded flag by copying every section, and
 * resolve link actions and content types, tolerating null receivers.
 */
@file:JvmName("FaqsKt")

package nz.co.ixletro.clickcollect.main.more.faq.model

import java.util.Locale

fun Faqs?.copyThenReverseIsAnswerExpandedFor(faq: Faq): Faqs {
    if (this == null) return Faqs(emptyList())
    val sections = sections.map { section ->
        section.copy(faqs = section.faqs.map { f ->
            if (faq == f) {
                f.copy(expanded = !faq.expanded)
            } else f.copy()
        })
    }

    return Faqs(sections = sections)
}

fun Link?.getAction() = this?.action?.let { action ->
    Action.values().find {
        // Case-insensitive match; an unmatched or null action yields null.
        it.action.equals(action, ignoreCase = true)
    }
}

fun Faq?.getContentType(): FaqContentType {
    val type = this?.contentType?.lowercase(Locale.getDefault())

    return when (type) {
        "text" -> FaqContentType.TEXT
        "html" -> FaqContentType.HTML
        else -> FaqContentType.UNKNOWN
    }
}
