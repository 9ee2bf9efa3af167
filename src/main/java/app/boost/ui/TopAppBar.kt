/*
 * Wraps the Material TopAppBar with app defaults: the title, icon and background colours are given
 * as resource ids and resolved during composition, the navigation slot shows an icon button that
 * calls onBackPressed, and the elevation is zero. Extra action items pass straight through to the
 * Material bar.
 */
package app.boost.ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

/**
 * The caller's modifier is applied to the title Text, not to the bar itself. Any color resource
 * ids passed in replace the defaults shown here.
 */
@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    topAppBarText: String,
    @ColorRes titleColorRes: Int = R.color.charcoal,
    @DrawableRes navigationIconRes: Int = R.drawable.ic_arrow_left,
    @ColorRes navigationIconColorRes: Int = R.color.greens_fun_green,
    @ColorRes backgroundColorRes: Int = R.color.alabaster,
    titleStyle: TextStyle = TextStylePresets.textStylePreset46,
    actions: @Composable RowScope.() -> Unit = {},
    onBackPressed: () -> Unit
) {
    // The fully qualified name is needed because this function is also called TopAppBar. An
    // unqualified call would resolve to this function and recurse.
    androidx.compose.material.TopAppBar(
        title = {
            Text(
                text = topAppBarText,
                modifier = modifier.wrapContentSize(Alignment.CenterStart),
                color = colorResource(id = titleColorRes),
                style = titleStyle
            )
        },
        navigationIcon = {
            IconButton(
                onClick = { onBackPressed() }
            ) {
                // The back string serves as the icon's content description for accessibility
                // services.
                Icon(
                    painterResource(id = navigationIconRes),
                    stringResource(id = R.string.back),
                    tint = colorResource(id = navigationIconColorRes)
                )
            }
        },
        actions = actions,
        backgroundColor = colorResource(id = backgroundColorRes),
        elevation = 0.dp,
    )
}
