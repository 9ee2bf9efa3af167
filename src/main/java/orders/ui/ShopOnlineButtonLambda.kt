/*
 * Provides a single RowScope composable that shows the shop_online string as text, using the
 * size-15 preset style with 8dp padding on all sides.
 */
package orders.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

internal object ShopOnlineButtonLambda {
    /**
     * The lambda is built when the object initialises, so every reader gets the same instance.
     */
    val instance: @Composable RowScope.() -> Unit =
        {
            Text(
                stringResource(R.string.shop_online),
                style = TextStylePresets.textStylePreset15,
                modifier = Modifier.padding(8.dp)
            )
        }
}
