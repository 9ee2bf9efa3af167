/*
 * Holds the ready-made composable lambdas for the item slots of the specials lazy list: a logo
 * footer, a divider block, a heading and a loading indicator. Each one is a `LazyItemScope`
 * extension, so it can be passed directly as the content of a lazy list item. All of them are
 * `val`s and take no parameters, so callers reuse the same lambda instances.
 */
package app.specials

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.boost.ui.spacedDivider
import app.fonts.AppColors
import app.fonts.AppFonts
import app.loading.LoadingIndicator
import nz.co.ixletro.android.pickup.R

object SpecialsComposables {
    /**
     * Draws `PoweredByEdrLogo` on the logo background. The two `padding` calls add up to 16 dp on
     * each side and 8 dp below, with no padding on top.
     */
    val SpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        PoweredByEdrLogo(
            modifier = Modifier
                .background(color = AppColors.logoBackground)
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp),
        )
    }

    /**
     * A 16 dp spacer, a `spacedDivider` given a 200 dp height and inset 16 dp on each side, then
     * another 16 dp spacer.
     */
    val ImageItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier.padding(
                horizontal = 16.dp,
            ),
        ) {
            spacedDivider(modifier = Modifier.height(200.dp))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * Uses an inline Open Sans style of 20 sp with a 28 sp line height rather than a preset. The
     * 16 dp horizontal inset matches the other items.
     */
    val TitleItemLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.specials_highlighted_specials_this_week),
            modifier = Modifier.padding(
                horizontal = 16.dp,
            ),
            style = TextStyle.Default.copy(
                color = AppColors.headingText,
                fontFamily = AppFonts.openSans,
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 28.sp,
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * Wraps `LoadingIndicator` so a loading state can be added to the list as an ordinary item.
     */
    val LoaderItemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }
}
