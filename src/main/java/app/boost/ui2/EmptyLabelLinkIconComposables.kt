/*
 * Holds a composable lambda that draws the outgoing-link icon filling its bounds in the app's link
 * icon colour.
 */
package app.boost.ui2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.fonts.AppColors
import nz.co.ixletro.android.pickup.R

internal object EmptyLabelLinkIconComposables {
    /**
     * The String parameter is ignored, and the content description passed is an empty string.
     */
    internal val emptyLabelLinkIconLambda: @Composable (String) -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_outgoing_link),
            "",
            Modifier.fillMaxSize(),
            AppColors.linkIconColor
        )
    }
}
