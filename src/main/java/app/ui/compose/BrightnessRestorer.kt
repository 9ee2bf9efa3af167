/*
 * Resets the activity window's screen brightness override to none when disposed, so the system
 * brightness applies again; a null activity makes disposal do nothing.
 */
package app.ui.compose

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

class BrightnessRestorer(
    private val activity: Activity?,
) : DisposableEffectResult {

    override fun dispose() {
        if (activity != null) {
            activity.window.attributes = activity.window.attributes.also { attributes ->
                attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
        }
    }
}
