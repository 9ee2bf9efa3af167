/*
 * Draws the store icon for the select-store area, with no content description and a height capped
 * at 380dp.
 */
package app.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nz.co.ixletro.android.pickup.R

internal object SelectStoreIconContent {
    /**
     * heightIn lets the image shrink to any height when space is tight, but it never grows past
     * 380dp.
     */
    val instance: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_home_store_icon),
            contentDescription = null,
            modifier = Modifier.heightIn(min = 0.dp, max = 380.dp),
        )
    }
}
