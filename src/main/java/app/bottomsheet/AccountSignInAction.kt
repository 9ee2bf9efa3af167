/*
 * A singleton sign-in option that takes its label and icon from app resources, so both getters
 * must be called from inside a composition.
 */
package app.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import nz.co.ixletro.android.pickup.R

object AccountSignInAction : SignInOption {
    @Composable
    override fun getLabel(): String {
        return stringResource(id = R.string.account_sign_in_text_1)
    }

    @Composable
    override fun getIcon(): Painter {
        return painterResource(id = R.drawable.ic_cart)
    }
}
