/*
 * Defines two rounded, clickable cards that use the same card background, primary text colour,
 * font family and button role. SpecialCard draws a shadowed Surface that holds a title over a
 * subtitle, with a trailing image. It chooses its accessibility semantics by whether a content
 * description is passed. WeeklyMailerCard builds a clipped row with a fixed title from resources,
 * a mailer icon, a ripple on tap and merged semantics under a fixed test tag. Taps on either card
 * go straight to the caller's onClick.
 */
package app.specials

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.fonts.AppFonts
import nz.co.ixletro.android.pickup.R

/**
 * SpecialsScreens.kt - Composable UI for specials feature
 *
 * Contains composable components for:
 * - Special cards with click handling
 * - Weekly mailer card with accessibility support
 */

// Clickable card showing a title above a subtitle
@Composable
fun SpecialCard(
    modifier: Modifier = Modifier,
    title: String,
    titleFontWeight: FontWeight = FontWeight.SemiBold,
    subTitle: String,
    subTitleFontWeight: FontWeight = FontWeight.Bold,
    contentDescription: String? = null,
    testTag: String? = null,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)

    // When a description is given, clearAndSetSemantics drops the semantics of the title and
    // subtitle Text children. It exposes a single node with only that description and the test
    // tag, so accessibility services announce the given label instead of the visible text. Without
    // a description, the children's own text stays exposed and no test tag is applied.
    val clickModifier = if (contentDescription != null) {
        modifier
            .shadow(
                elevation = 24.dp,
                shape = shape,
                ambientColor = AppColors.shadow,
                spotColor = AppColors.shadow,
            )
            .clickable(role = Role.Button) { onClick() }
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
                this.testTag = testTag ?: ""
            }
    } else {
        modifier
            .shadow(
                elevation = 24.dp,
                shape = shape,
                ambientColor = AppColors.shadow,
                spotColor = AppColors.shadow,
            )
            .clickable(role = Role.Button) { onClick() }
    }

    // The Surface gets the same shape as the shadow, so its clipping and outline follow the same
    // 8dp rounded corners the shadow is drawn with.
    Surface(
        modifier = clickModifier,
        shape = shape,
    ) {
        // Padding is applied only at the start, so the trailing image reaches the card's end edge.
        // The row's height comes from the taller of the text column and the image.
        Row(
            modifier = Modifier
                .background(AppColors.cardBackground)
                .padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the text column take whatever width the image leaves, so long titles
            // wrap instead of pushing the image out.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = title,
                    style = TextStyle(
                        color = AppColors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = titleFontWeight,
                        fontFamily = AppFonts.freshSans,
                        lineHeight = 24.sp,
                    ),
                )
                Text(
                    text = subTitle,
                    style = TextStyle(
                        color = AppColors.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = subTitleFontWeight,
                        fontFamily = AppFonts.freshSans,
                        lineHeight = 28.sp,
                    ),
                )
            }
            Image(
                painter = painterResource(id = 2131230975),
                contentDescription = null,
            )
        }
    }
}

// Weekly mailer card
@Composable
fun WeeklyMailerCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val title = stringResource(id = R.string.mailer_compact_title)
    val contentDescription = stringResource(id = R.string.weekly_mailer_content_description)

    // clip comes before background and clickable, so both the fill and the ripple stay inside the
    // rounded corners. Padding comes last, so the whole padded area stays tappable.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.cardBackground)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                role = Role.Button,
                onClick = onClick,
            )
            .semantics(mergeDescendants = true) {
                // mergeDescendants folds the title Text into this clickable node. Accessibility
                // focus lands once on the whole card, which also carries the fixed test tag.
                this.contentDescription = contentDescription
                testTag = "specialsWeeklyMailer"
            }
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The vertical padding on the text, not on the row, sets the card's height. weight(1f)
        // gives the title all the width the icon does not take.
        Text(
            text = title,
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.freshSans,
                lineHeight = 28.sp,
            ),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .weight(1f),
        )
        // The icon has no description of its own because the row's merged description already
        // labels the card.
        Image(
            painter = painterResource(id = R.drawable.ic_mailer_compact),
            contentDescription = null,
            modifier = Modifier.padding(top = 5.dp),
        )
    }
}
