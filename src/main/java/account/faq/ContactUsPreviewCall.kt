/*
 * A composable function object with no state that only renders ErrorState.
 */
package account.faq

import androidx.compose.runtime.Composable

class ContactUsPreviewCall : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        ErrorState()
    }
}
