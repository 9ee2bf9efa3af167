/*
 * Draws a two-state shopping list button whose look switches on `selected`. When selected it shows
 * a filled accent container, a tick icon and no border. Otherwise it shows an outlined container
 * with a plain icon. Colours, shape, sizes and padding all come from a
 * ShoppingListButtonProperties value. The button keeps no selection state of its own: the caller
 * passes `selected` in and handles taps through onClick.
 */
package app.boost.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import nz.co.ixletro.android.pickup.R

@Composable
public fun ShoppingListButton(
    selected: Boolean,
    testTagId: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    properties: ShoppingListButtonProperties = ShoppingListButtonProperties(),
) {
    // The spoken description names what a tap would do: remove when already selected, add
    // otherwise.
    val contentDescription = stringResource(
        id = when {
            selected -> R.string.shopping_list_button_remove_content_description
            else -> R.string.shopping_list_button_add_content_description
        }
    )
    val borderWidth = when {
        // Selected buttons drop the outline. With the default properties the accent fill is
        // Primary, the same as the border colour, so a border would not show anyway.
        selected -> 0.dp
        else -> properties.borderWidth.dp
    }
    val backgroundColor = if (selected) {
        properties.containerColorAccent
    } else {
        properties.containerColor
    }
    // The border colour stays contentColor in both states; only the width switches the border off.
    val borderColor = properties.contentColor
    val tintColor = if (selected) {
        properties.contentColorAccent
    } else {
        properties.contentColor
    }
    // Remembered so the ripple keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val icon = if (selected) {
        painterResource(id = R.drawable.ic_shopping_list_tick_outline)
    } else {
        painterResource(id = R.drawable.ic_shopping_list_outline)
    }
    val iconModifier = properties.contentPadding.let { contentPadding ->
        if (contentPadding == null) {
            // With no padding supplied, the icon falls back to 24 dp horizontal and 8 dp vertical
            // padding.
            Modifier.padding(horizontal = 24.dp, vertical = 8.dp)
        } else {
            Modifier.padding(contentPadding)
        }
    }

    // Clipping comes first so the background and the ripple stay inside the shape. The min height
    // lets callers grow the button but not shrink it below properties.minHeight dp.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .clip(properties.shape)
            .defaultMinSize(minHeight = properties.minHeight.dp)
            .background(backgroundColor)
            .border(
                border = BorderStroke(borderWidth, borderColor),
                shape = properties.shape,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                role = Role.Button,
                onClickLabel = null,
                onClick = onClick,
            )
            .semantics {
                this.testTag = testTagId
                // This description is read for the whole button, including its state.
                this.contentDescription = contentDescription
            },
    ) {
        // The description is null here because the Box's semantics already carries it.
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = iconModifier,
            tint = tintColor,
        )
    }
}
