package app.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import nz.co.ixletro.android.pickup.R

/**
 * Label and icon are read from resources on each access, so they need a composable context.
 */
object AccountSignInItem : SignInOption {

    override val label: String
        @Composable
        get() = stringResource(R.string.account_sign_in_text_2)

    override val icon: Painter
        @Composable get() = painterResource(R.drawable.ic_pick_up)

}
