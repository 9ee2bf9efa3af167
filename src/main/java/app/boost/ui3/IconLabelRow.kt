package app.boost.ui3

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.TextStylePresets
import app.ui.compose.shimmer
import nz.co.ixletro.android.pickup.R

/**
 * Component that displays an icon on the left, label(s) and a trailing end icon.
 *
 * Layout:
 * ┌─────────────────────────────────────┐
 * │ [icon]  ┌─────────────┐   [end icon] │
 * │         │ text1       │             │
 * │         │ text2       │             │
 * │         └─────────────┘             │
 * └─────────────────────────────────────┘
 *
 * @param modifier Modifier to be applied to the component
 * @param icon Resource ID for the leading icon (default: ic_fuel_outline)
 * @param endIcon Resource ID for the trailing end icon (default: ic_question_mark_filled)
 * @param text1 Optional primary label text (TextStylePreset15)
 * @param text2 Optional secondary label text (TextStylePreset42)
 * @param onClick Optional click handler for the row
 * @param shimmerOn Enable shimmer effect
 */
@Composable
fun IconLabelRow(
    modifier: Modifier = Modifier,
    icon: Int = R.drawable.ic_fuel_outline,
    @DrawableRes endIcon: Int = R.drawable.ic_question_mark_filled,
    text1: String? = null,
    text2: String? = null,
    onClick: (() -> Unit)? = null,
    shimmerOn: Boolean = false
) {
    // One shape is shared by the clip and the Surface so the clipped area and the elevation
    // outline line up.
    val shape = RoundedCornerShape(8.dp)
    // Joins whichever labels are non-null with a space, e.g. "Fuel" and "4c off" give "Fuel 4c
    // off". Both null, or both empty, gives "" and no semantics override.
    val accessibilityLabel = listOfNotNull(text1, text2).joinToString(" ")
    // Clipping comes before clickable, so the ripple stays inside the rounded corners.
    val modif = modifier
        .fillMaxWidth()
        .clip(shape)

    // Apply click handler to the modifier if onClick is provided
    val clickableModifier = if (onClick != null) {
        modif.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            onClick = onClick
        )
    } else {
        modif
    }
    // Replaces the semantics of the child Texts with one combined description, so a screen reader
    // announces the row as a single item rather than each label.
    val semanticsModifier = if (accessibilityLabel.isNotEmpty()) {
        clickableModifier.clearAndSetSemantics {
            contentDescription = accessibilityLabel
            role = Role.Button
        }
    } else {
        clickableModifier
    }
    val shimmerModifier = if (shimmerOn) {
        semanticsModifier.shimmer(AppColors.shimmer, false)
    } else {
        semanticsModifier
    }

    // The elevation shadow follows the same 8dp shape used for the clip.
    Surface(
        modifier = shimmerModifier,
        shape = shape,
        elevation = 1.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            // Icons are decorative with a null description. The combined label set above carries
            // the meaning.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )

            // weight(1f) makes the labels take the remaining width, which pushes the end icon to
            // the trailing edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A null label renders nothing. With both null the column is empty and only the
                // icons show.
                text1?.let {
                    Text(
                        text = it,
                        modifier = Modifier.wrapContentHeight(),
                        color = colorResource(id = R.color.charcoal),
                        style = TextStylePresets.textStylePreset15
                    )
                }
                text2?.let {
                    Text(
                        text = it,
                        color = colorResource(id = R.color.charcoal),
                        style = TextStylePresets.textStylePreset42
                    )
                }
            }

            // Render the provided end icon
            Icon(
                painter = painterResource(id = endIcon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified
            )
        }
    }
}
