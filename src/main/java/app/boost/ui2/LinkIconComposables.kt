package app.boost.ui2

import androidx.compose.foundation.layout.h_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.fonts.AppColors
import j0.l2_2
import nz.co.ixletro.android.pickup.R

internal object LinkIconComposables {
    /**
     * The String argument is ignored, so every call draws the same outgoing-link drawable in
     * linkIconColor.
     */
    internal val linkIconLambda: @Composable (String) -> Unit = {
        l2_2.a(
            painterResource(id = R.drawable.ic_outgoing_link),
            null,
            h_2.c(Modifier, 1f),
            AppColors.linkIconColor
        )
    }
}
