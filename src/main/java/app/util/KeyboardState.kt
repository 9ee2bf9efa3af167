/*
 * Holds one process-wide flag for whether the soft keyboard was last reported as shown.
 */
package app.util

import java.util.concurrent.atomic.AtomicBoolean

object KeyboardState {
    val keyboardVisible = AtomicBoolean(false)
}
