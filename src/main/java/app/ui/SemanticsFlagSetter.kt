package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import y1.w_2

object SemanticsFlagSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        // Set on every node passed through markAsTestable.
        semanticsPropertyReceiver[w_2.a_5] = true
    }
}
