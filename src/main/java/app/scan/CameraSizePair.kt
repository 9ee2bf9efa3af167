/*
 * Copies a camera preview size and an optional picture size into Play services Size values,
 * keeping a missing picture size null.
 */
package app.scan

import android.hardware.Camera
import com.google.android.gms.common.images.Size

internal class CameraSizePair(previewSize: Camera.Size, pictureSize: Camera.Size?) {
    val previewSize: Size
    val pictureSize: Size?

    init {
        this.previewSize = Size(previewSize.width, previewSize.height)
        this.pictureSize = if (pictureSize != null) Size(pictureSize.width, pictureSize.height) else null
    }
}
