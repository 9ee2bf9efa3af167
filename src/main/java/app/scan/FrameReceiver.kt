package app.scan

import nz.co.ixletro.clickcollect.scan.camera.BarcodeShimOverlay
import java.nio.ByteBuffer

/**
 * Receives preview frames from [CameraSource] for processing.
 */
interface FrameReceiver {
    /**
     * data is returned to the camera as soon as onFrame returns, so the receiver must not keep it.
     */
    fun onFrame(data: ByteBuffer, frameMetadata: FrameMetadata, graphicOverlay: BarcodeShimOverlay?)
    fun stop()
}
