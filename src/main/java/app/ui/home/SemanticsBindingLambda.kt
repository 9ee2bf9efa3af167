package app.ui.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// a lambda that publishes a constraint layout's measurer in its semantics
class SemanticsBindingLambda(private val semanticsState: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {

    /**
     * Sets the measurer as design info provider on the given [SemanticsPropertyReceiver].
     *
     * @param properties The receiver where the property is set
     */
    override fun invoke(properties: SemanticsPropertyReceiver) {
        // Overwrites whatever design info provider was set on this receiver before.
        properties.designInfoProvider = semanticsState
    }
}
