/*
 * Hands each preview frame to the frame processor, keeping at most one pending frame: an
 * unprocessed older buffer goes back to the camera first.
 */
package app.scan

import android.hardware.Camera
import app.scan.CameraSource.FrameProcessor

internal class PreviewFrameCallback(private val frameProcessor: FrameProcessor) : Camera.PreviewCallback {
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        with(frameProcessor) {
            synchronized(lock) {
                pendingBuffer?.let {
                    camera.addCallbackBuffer(it.array())
                    pendingBuffer = null
                }

                // Arrays not created by createBuffer are skipped, and no waiting thread is woken.
                if (cameraSource.bufferMap.containsKey(data)) {
                    pendingBuffer = cameraSource.bufferMap[data]
                    lock.notifyAll()
                }
            }
        }
    }
}
