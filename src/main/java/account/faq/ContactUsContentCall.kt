/*
 * Wraps the two contact callbacks in a composable function object that passes them unchanged to
 * AnimatedPanel when invoked.
 */
package account.faq

import androidx.compose.runtime.Composable

class ContactUsContentCall(
    private val onPhoneClick: (String) -> Unit,
    private val onEmailClick: (String) -> Unit,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        AnimatedPanel(
            onPhoneClick = onPhoneClick,
            onEmailClick = onEmailClick,
        )
    }
}
