/*
 * Renders a rewards-vouchers help section in Compose: a question-mark icon, a heading, then a hint
 * sentence whose trailing CTA and arrow icon can be tapped. The hint is built as one
 * AnnotatedString, so ClickableText can map a tap offset back to the CTA annotation and call
 * onLinkClick. Taps on the plain hint text do nothing.
 */
package app.boost.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.boost.ui.ClickableText
import app.fonts.AppColors
import app.fonts.AppFonts
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

@Composable
fun RewardsVouchers(onLinkClick: () -> Unit) {
    // The top and horizontal padding sit inside the background, so the section colour fills them
    // too. The bottom gap comes from the Spacer at the end rather than from padding.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(AppColors.SectionBackground)
            .padding(top = 24.dp)
            .padding(horizontal = 24.dp),
    ) {
        // The icon is decorative: contentDescription is null, so accessibility services skip it.
        Icon(
            painter = painterResource(R.drawable.ic_question_mark_bold),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppColors.PrimaryText,
        )
        Text(
            text = stringResource(R.string.your_rewards_vouchers_text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            textAlign = TextAlign.Start,
            style = TextStylePresets.textStylePreset11,
        )
        // Both strings are read here because stringResource is a composable call and cannot run
        // inside the non-composable buildAnnotatedString lambda.
        val hintText = stringResource(R.string.rewards_vouchers_hint_text)
        val ctaText = stringResource(R.string.rewards_vouchers_hint_cta_text)
        // The CTA carries a string annotation so that taps on it can be told apart from the hint text.
        val annotatedText = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = AppColors.PrimaryText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.openSans,
                ),
            ) {
                append(hintText)
            }
            withStyle(
                SpanStyle(
                    color = AppColors.LinkText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.openSans,
                    textDecoration = TextDecoration.Underline,
                ),
            ) {
                // This annotation is never popped, so when the string is built it stays open to
                // the end of the text. It therefore also covers the link_icon placeholder appended
                // next, and a tap on the arrow counts as a CTA tap.
                pushStringAnnotation(tag = ctaText, annotation = ctaText)
                append(ctaText)
            }
            // Inserts a placeholder whose id must match the key in the inlineContent map below.
            // There it is replaced by an arrow icon in a 22.sp square slot.
            appendInlineContent("link_icon", "link_icon")
        }
        ClickableText(
            text = annotatedText,
            modifier = Modifier.align(Alignment.Start),
            style = TextStyle(textAlign = TextAlign.Start),
            inlineContent = mapOf(
                "link_icon" to InlineTextContent(
                    Placeholder(22.sp, 22.sp, PlaceholderVerticalAlign.Center),
                ) {
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = AppColors.LinkText,
                    )
                },
            ),
            onClick = { offset ->
                if (annotatedText.getStringAnnotations(offset, offset).firstOrNull() != null) {
                    // Reached only when some string annotation covers the tapped character offset.
                    // The tag is not checked, so any annotation in the text would trigger it.
                    onLinkClick()
                }
            },
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}
