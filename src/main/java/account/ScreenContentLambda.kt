/*
 * Two-argument lambda that calls showErrorScreen, passing its stored changed flags with bit 1 set
 * through updateChangedFlags.
 */
package account

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class ScreenContentLambda(val changedFlags: Int) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, _changed: Int) {
        showErrorScreen(composer, updateChangedFlags(changedFlags or 1))
    }
}
