package pager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import olive.OliveModel

/**
 * Carries a modifier with its scroll orientation; construction also triggers OliveModel setup.
 */
internal class ScrollParams(val modifier: Modifier, val orientation: Orientation) {
    init {
        // Read only for its side effect of initialising OliveModel.
        OliveModel.enabled
    }
}
