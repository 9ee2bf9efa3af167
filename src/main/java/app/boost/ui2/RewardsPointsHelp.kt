/*
 * Builds a scrollable help panel for reward points out of three text sections, each made by
 * buildAnnotatedText as a bold lead-in, regular text and an optional underlined link. The link
 * text carries a string annotation, and the two clickable sections look that annotation up at the
 * tapped offset to decide whether to call onLinkClick or onViewAllBoostsClick. Only the middle
 * section adds an inline external-link icon: buildAnnotatedText inserts an inline-content marker
 * whose id must match a key of the inlineContent map.
 */
package app.boost.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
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
import app.boost.ui.ClickableText as InlineContentClickableText
import app.fonts.AppColors
import app.fonts.AppFonts
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

@Composable
fun RewardsPointsHelp(onLinkClick: () -> Unit, onViewAllBoostsClick: () -> Unit) {
    // No link text is given, so this section has no annotation and is shown with a plain Text.
    val onBoostPointSection = buildAnnotatedText(
        stringResource(R.string.rewards_points_help_subtext_collect_points),
        stringResource(R.string.rewards_points_help_subtext_1),
        null,
        null
    )
    // The suffix id here has to equal the key in the inlineContent map below, or no icon is drawn
    // after the link.
    val getRewardFasterSection = buildAnnotatedText(
        stringResource(R.string.rewards_points_help_subtext_get_reward_faster),
        stringResource(R.string.rewards_points_help_subtext_2),
        stringResource(R.string.rewards_vouchers_hint_cta_text),
        "external_link_icon"
    )
    // This section has link text but no suffix, so it is annotated for taps and has no inline
    // icon.
    val boostProductsSection = buildAnnotatedText(
        stringResource(R.string.rewards_points_help_subtext_boost_points),
        stringResource(R.string.rewards_points_help_subtext_3),
        stringResource(R.string.rewards_points_help_cta_view_all_boosts),
        null
    )

    // Background comes before padding, so the background also fills the padded area. Padding comes
    // before verticalScroll, so the insets stay fixed while the content scrolls inside them.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(color = AppColors.sectionBackground)
            .padding(top = 24.dp)
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon is decorative and has no content description, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(id = R.drawable.ic_question_mark_bold),
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            tint = AppColors.textPrimary
        )
        Text(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 8.dp),
            text = stringResource(R.string.rewards_points_help_title),
            textAlign = TextAlign.Start,
            style = TextStylePresets.textStylePreset11
        )
        Text(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(1f),
            text = onBoostPointSection,
            style = TextStyle(textAlign = TextAlign.Start, lineHeight = 24.sp)
        )
        // Icon drawn in place of the "external_link_icon" inline content after the link text
        val inlineContent = mapOf(
            "external_link_icon" to InlineTextContent(
                Placeholder(
                    width = 22.sp,
                    height = 22.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                // The icon fills the 22sp placeholder that the marker reserves in the text.
                Icon(
                    painter = painterResource(id = R.drawable.ic_external_link),
                    contentDescription = null
                )
            }
        )
        // Only this section gets inlineContent, because only it was built with a suffix marker.
        InlineContentClickableText(
            modifier = Modifier
                .align(Alignment.Start)
                .padding(top = 32.dp),
            text = getRewardFasterSection,
            style = TextStyle(textAlign = TextAlign.Start, lineHeight = 24.sp),
            inlineContent = inlineContent,
            onClick = {
                getRewardFasterSection.getStringAnnotations(
                    start = it,
                    end = it
                ).firstOrNull()?.let {
                    // Any annotation found at the tapped offset triggers the callback, and its tag
                    // is not checked. In this text only the link characters carry one, so taps on
                    // the bold or regular words do nothing.
                    onLinkClick()
                }
            }
        )
        InlineContentClickableText(
            modifier = Modifier
                .align(Alignment.Start)
                .padding(top = 32.dp),
            text = boostProductsSection,
            style = TextStyle(textAlign = TextAlign.Start, lineHeight = 24.sp),
            onClick = {
                boostProductsSection.getStringAnnotations(
                    start = it,
                    end = it
                ).firstOrNull()?.let {
                    // As above, the callback runs only when the tap lands on the annotated "view
                    // all boosts" link text.
                    onViewAllBoostsClick()
                }
            }
        )
        // Spacer adds bottom space inside the scrolled content, since the Column's own padding
        // covers only the top and sides.
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Builds a string from boldText and regularText with no separator between them, so any spacing
 * must already be in the strings. When clickableText is null, clickableSuffix is ignored as well.
 * Example: ("Collect", " points…", null, "x") gives just the two styled runs.
 */
fun buildAnnotatedText(
    boldText: String,
    regularText: String,
    clickableText: String? = null,
    clickableSuffix: String? = null
): AnnotatedString {
    return buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.openSans
            )
        ) {
            append(boldText)
        }
        withStyle(
            SpanStyle(
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.openSans
            )
        ) {
            append(regularText)
        }
        // The link and its suffix are appended only when there is link text. A null clickableText
        // gives a string with no annotations, and nothing in it can be tapped.
        if (clickableText != null) {
            withStyle(
                style = SpanStyle(
                    color = AppColors.link,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.openSans,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                // Tag the link text so taps on it can be detected
                pushStringAnnotation(tag = clickableText, annotation = clickableText)
                // The withStyle block ends by popping back to its style, which also closes this
                // annotation, so the annotation covers exactly the link text.
                append(clickableText)
            }
            if (clickableSuffix != null) {
                // The id is used both as the key into the caller's inlineContent map and as the
                // alternate text.
                appendInlineContent(clickableSuffix, clickableSuffix)
            }
        }
    }
}
