/*
 * Wraps content in a rounded, slightly raised Card with a test tag, and can make it clickable and
 * give it one spoken description. The modifiers are chained in this order: minimum height, clip,
 * click handling, semantics, then test tag.
 */
package app.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.testTag as withTestTag

@Composable
fun TaggedContent(
    color: Color,
    testTagId: String,
    modifier: Modifier = Modifier,
    width: Dp = LayoutDimens.cardWidth,
    onClick: Function0<Unit>? = null,
    contentDescription: String? = null,
    content: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(12.dp)
    val elevation = 1.dp
    // The width argument sets a minimum height, so the tile is at least that tall. Clipping before
    // clickable keeps the ripple inside the rounded corners.
    var tileModifier = modifier.defaultMinSize(minHeight = width).clip(shape)
    if (onClick != null) {
        tileModifier = tileModifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            role = Role.Button,
            onClick = onClick,
        )
    }
    if (contentDescription != null) {
        // clearAndSetSemantics drops the children's semantics, so the tile reads as one node with
        // this description. The test tag is set inside the same block so it stays alongside the
        // description.
        tileModifier = tileModifier.clearAndSetSemantics {
            this.contentDescription = contentDescription
            testTag = testTagId
        }
    }
    Card(modifier = tileModifier.withTestTag(testTagId), shape = shape, backgroundColor = color, elevation = elevation, content = content)
}
