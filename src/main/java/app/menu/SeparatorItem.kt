/*
 * Draws a 24dp gap and then the sign-in prompt, whose sign-in/sign-up click reports the separator
 * item destination.
 */
package app.menu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.bottomsheet.SignInScreen

internal class SeparatorItem(
    private val onSelect: (destination: MenuDestination) -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // The spacer comes first, so the prompt sits 24dp below the preceding rows.
        Spacer(modifier = Modifier.height(24.dp))
        SignInScreen(
            onSignInSignUpClick = { onSelect(MenuDestination.SeparatorDestination.SeparatorItemDestination) }
        )
    }

}
