/*
 * Semantics block that switches on testTagsAsResourceId, so Compose exposes the test tags under
 * this node as resource IDs. It needs the experimental opt-in.
 */
package app.receiptlist2

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

class SemanticsSetter : Function1<SemanticsPropertyReceiver, Unit> {
    companion object {
        val instance = SemanticsSetter()
    }
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
        return
    }
}
