/*
 * Holds a composable lambda that draws the outgoing-link icon in the link icon colour. It takes
 * its caller's full size and ignores its String argument.
 */
package app.boost.ui2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.fonts.AppColors
import nz.co.ixletro.android.pickup.R

internal object LinkIconComposables {
    /**
     * A null content description makes Compose treat the icon as decorative for accessibility
     * services.
     */
    internal val linkIconLambda: @Composable (String) -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_outgoing_link),
            null,
            Modifier.fillMaxSize(),
            AppColors.linkIconColor
        )
    }
}
