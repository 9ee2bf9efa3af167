/*
 * Gives helpers over the FAQ model: one flips a single answer's expanded flag through immutable
 * copies, and one maps a link's action string to an Action.
 */
@file:JvmName("FaqsKt")

package nz.co.ixletro.clickcollect.main.account.faq.model

/**
 * A null receiver gives an empty Faqs. Matching uses data-class equality, so every FAQ equal to
 * faq in all fields, expanded included, is flipped.
 */
fun Faqs?.copyThenReverseIsAnswerExpandedFor(faq: Faq): Faqs = when (this) {
    null -> Faqs()
    else -> copy(
        sections = sections.map { section ->
            section.copy(
                faqs = section.faqs.map { currentFaq ->
                    currentFaq.copy(
                        expanded = when (faq) {
                            currentFaq -> !faq.expanded // reverse its expanded value
                            else -> currentFaq.expanded
                        }
                    )
                }
            )
        }
    )
}

/**
 * Matching ignores case, so "web_url" gives WEB_URL; a null link or an unknown action gives null.
 */
fun Link?.getAction(): Action? {
    return Action.values().firstOrNull {this?.action?.equals(it.action, true) == true }
}
