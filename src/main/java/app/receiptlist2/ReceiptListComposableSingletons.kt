package app.receiptlist2

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Composable lambdas shared by the receipt list screen.
 */
object ReceiptListComposableSingletons {
    /**
     * Created once in this object, so every use shares the same empty-message item lambda.
     */
    val lambda: @Composable LazyItemScope.() -> Unit = {
        EmptyReceiptsMessage()
    }
}
