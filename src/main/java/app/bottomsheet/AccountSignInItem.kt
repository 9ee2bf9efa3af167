/*
 * Supplies a sign-in option whose label and icon are read from app resources; both getters are
 * composable, so they can only be called during composition.
 */
package app.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import nz.co.ixletro.android.pickup.R

object AccountSignInItem : SignInOption {

    @Composable
    override fun getLabel(): String = stringResource(R.string.account_sign_in_text_2)

    @Composable
    override fun getIcon(): Painter = painterResource(R.drawable.ic_pick_up)

}
