/*
 * Provides a reusable semantics block that turns on TestTagsAsResourceId, so Android UI tooling
 * sees Compose test tags as view resource ids.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertiesAndroid

object SemanticsFlagSetter : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver[SemanticsPropertiesAndroid.TestTagsAsResourceId] = true
    }
}
