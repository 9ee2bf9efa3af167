/*
 * Shows one FAQ answer under a thin divider and turns markdown-style [text](url) links in it into
 * colored, tappable spans. The answer is split into plain and link parts, then built into an
 * annotated string in which each link carries its url as an annotation, and is rendered with
 * ClickableText. A tap maps the character offset to a link annotation and sends its url to the
 * view model as a LinkClicked event; a tap on plain text sends nothing.
 */
package account.faq

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.fonts.TextStylePresets as Presets
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.more.faq.model.Faq

@Composable
fun AnimatedVisibilityScope.FaqAnswerContent(
    faq: Faq,
    viewModel: FaqViewModelContract,
) {
    Spacer(4f)
    Divider(
        modifier = Modifier.padding(start = 12.dp, end = 12.dp),
        color = colorResource(id = R.color.greys_silver_sand),
        thickness = 1.dp,
    )
    Spacer(4f)
    val linkColor = colorResource(id = R.color.fun_green)
    // Splits the answer into plain text and [text](url) link parts; each link text is
    // annotated with its url under a tag equal to the link text itself.
    val (resultAnnotatedString, linkText) = run {
        // Link text may not contain ']', and the url part is matched lazily up to the first ')'.
        val linkRegex = Regex("\\[([^\\]]*?)\\]\\(.*?\\)")
        val matches = linkRegex.findAll(faq.answer, 0).toList().map { it.range }
        val parts = mutableListOf<String>()
        var i = 0
        for (j in matches.indices) {
            // IntRange.last is inclusive, hence the +1 when slicing; for "Go [here](u) now" the
            // parts are "Go ", "[here](u)" and " now".
            parts.add(faq.answer.substring(i, matches[j].first))
            i = matches[j].last + 1
            parts.add(faq.answer.substring(matches[j].first, matches[j].last + 1))
        }
        parts.add(faq.answer.substring(i))
        // This drops the empty slices that appear when a link starts or ends the answer, or when
        // two links sit next to each other.
        parts.removeAll(listOf("", null))
        val linkTextList = mutableListOf<String>()
        colorResource(id = R.color.fun_green)
        val resultAnnotatedString = buildAnnotatedString {
            for (part in parts) {
                if (linkRegex.matches(part)) {
                    val linkResult = Regex("\\[(.*?)\\]").find(part, 0)?.value?.replace("[", "")
                        ?.replace("]", "")!!
                    // The search starts just after ']' to skip the bracketed text, so "(u)"
                    // becomes the url "u" once its parentheses are removed.
                    val linkValue = Regex("\\(.*?\\)").find(
                        input = part,
                        startIndex = part.indexOf("](") + 1,
                    )?.value?.replace("(", "")?.replace(")", "")!!
                    pushStringAnnotation(
                        tag = linkResult,
                        annotation = linkValue
                    )
                    withStyle(style = SpanStyle(color = linkColor)) {
                        append(linkResult)
                    }
                    // withStyle closes only the color span; this pop closes the annotation, so it
                    // covers exactly the appended link text.
                    pop()
                    linkTextList.add(linkResult)
                } else {
                    append(part)
                }
            }
        }
        return@run Pair(resultAnnotatedString, linkTextList)
    }
    // Each link text is looked up as a tag at the tapped offset, and only an annotation covering
    // that offset supplies a url.
    ClickableText(
        text = resultAnnotatedString,
        style = Presets.textStylePreset28,
        modifier = Modifier
            .padding(12.dp),
        onClick = { offset: Int ->
            linkText.forEach { string ->
                resultAnnotatedString
                    .getStringAnnotations(
                        tag = string,
                        start = offset,
                        end = offset
                    )
                    .firstOrNull()
                    ?.let { annotation ->
                        viewModel.onEvent(FaqContract.UiEvent.LinkClicked(annotation.item))
                    }
            }
        }
    )
}
