package app.scan

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.hardware.Camera.CameraInfo
import android.view.Surface
import android.view.WindowManager
import logging.Logger2
import com.google.android.gms.common.images.Size
import nz.co.ixletro.clickcollect.scan.camera.BarcodeShimOverlay
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.IdentityHashMap

/** Manages the underlying [Camera] identically to how [Camera] would be used by itself.  */
class CameraSource internal constructor(val graphicOverlay: BarcodeShimOverlay) {
    @SuppressLint("InlinedApi")
    @Throws(IOException::class)
    fun openCamera(): Camera {
        val camera: Camera?

        camera = Camera.open()
        // Camera.open() opens the first back-facing camera and returns null when there is none.
        if (camera == null) {
            throw IOException("There is no back-facing camera.")
        }

        try {
        val parameters = camera.parameters
        // This is height over width, because preview sizes are landscape and the overlay is
        // portrait. A 1080x1920 overlay gives 1.78, which matches a 1280x720 preview.
        val desiredPreviewAspectRatio = graphicOverlay.height.toFloat() / graphicOverlay.width
        val aspectRatioTolerance = 0.01f
        val cameraParameters = camera.parameters
        val supportedPreviewSizes = cameraParameters.supportedPreviewSizes
        val supportedPictureSizes = cameraParameters.supportedPictureSizes
        val pairs = ArrayList<CameraSizePair>()
        // Each preview size keeps only the first picture size within 0.01 of its aspect ratio.
        for (previewSize in supportedPreviewSizes) {
            val previewSizeAspectRatio = previewSize.width.toFloat() / previewSize.height
            for (pictureSize in supportedPictureSizes) {
                val pictureAspectRatio = pictureSize.width.toFloat() / pictureSize.height
                if (Math.abs(previewSizeAspectRatio - pictureAspectRatio) < aspectRatioTolerance) {
                    pairs.add(CameraSizePair(previewSize, pictureSize))
                    break
                }
            }
        }

        // When no picture size matches, every preview size is kept without one.
        if (pairs.isEmpty()) {
            for (previewSize in supportedPreviewSizes) {
                pairs.add(CameraSizePair(previewSize, null))
            }
        }

        var selectedPair: CameraSizePair? = null
        var minAspectRatioDiff = Float.MAX_VALUE
        for (sizePair in pairs) {
            val size = sizePair.previewSize
            // Only preview widths from 400 to 1300 are candidates.
            if (size.width < 400 || size.width > 1300) {
                continue
            }
            val aspectRatio = size.width.toFloat() / size.height
            val aspectRatioDiff = Math.abs(aspectRatio - desiredPreviewAspectRatio)
            if (Math.abs(aspectRatioDiff - minAspectRatioDiff) < aspectRatioTolerance) {
                // prefer the wider preview size if two are equally close in aspect ratio
                if (selectedPair != null && selectedPair.previewSize.width >= sizePair.previewSize.width) {
                    continue
                }
                selectedPair = sizePair
            } else if (aspectRatioDiff < minAspectRatioDiff) {
                minAspectRatioDiff = aspectRatioDiff
                selectedPair = sizePair
            }
        }

        // This runs only when no width fell in range. It takes the size with the smallest summed
        // distance from 640x360. For example, 320x240 scores 320 + 120 = 440.
        if (selectedPair == null) {
            // Picks the preview size that is closest to the wanted size.
            val wantedWidth = 640
            val wantedHeight = 360
            var minDiff = Int.MAX_VALUE
            for (size in pairs) {
                val previewSize = size.previewSize
                val diff = Math.abs(previewSize.width - wantedWidth) +
                        Math.abs(previewSize.height - wantedHeight)

                if (diff < minDiff) {
                    selectedPair = size
                    minDiff = diff
                }
            }
        }

        // This is reachable only when the camera reported no preview sizes.
        if (selectedPair == null) {
            throw IOException("Could not find suitable preview size.")
        }

        val desiredPreviewSize = selectedPair.previewSize
        parameters.setPreviewSize(desiredPreviewSize.width, desiredPreviewSize.height)
        // This is kept for frame metadata and buffer sizing. The processing loop requires it to be
        // set.
        previewSize = desiredPreviewSize

        selectedPair.pictureSize?.let {
            parameters.setPictureSize(it.width, it.height)
        }

        // Given the current screen orientation, figure out the best rotation to be applied on preview
        // frames and picture, so the captured picture will be in portrait mode.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val degrees = when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }

        // Letting the system to draw the camera image in portrait mode, and then let us to rotate the
        // image as necessary.
        val cameraInfo = CameraInfo()
        Camera.getCameraInfo(CameraInfo.CAMERA_FACING_BACK, cameraInfo)
        // Adding 360 keeps the result non-negative, since % keeps the sign of the dividend. For
        // example, a sensor at 90 with the display at 270 gives (90 - 270 + 360) % 360 = 180.
        this@CameraSource.rotation =
            (cameraInfo.orientation - degrees + 360) % 360
        camera.setDisplayOrientation(this@CameraSource.rotation)
        parameters.setRotation(this@CameraSource.rotation)

        val fpsRangeList = camera.parameters.supportedPreviewFpsRange
        var desiredPreviewFpsRange: IntArray? = null
        // Ranges are in frames per second times 1000.
        val desiredFps = 30000 // 30 fps

        var minDiff = Int.MAX_VALUE
        for (fpsRange in fpsRangeList) {
            // This picks the range closest to 30 fps at both ends. [15000, 30000] scores 15000,
            // and [30000, 30000] scores 0.
            val diff = Math.abs(desiredFps - fpsRange[0]) + Math.abs(desiredFps - fpsRange[1])

            if (diff < minDiff) {
                desiredPreviewFpsRange = fpsRange
                minDiff = diff
            }
        }

        // This happens only when the camera lists no fps ranges.
        if (desiredPreviewFpsRange == null) {
            throw IOException("Could not find suitable preview frames per second range.")
        }

        parameters.setPreviewFpsRange(
            desiredPreviewFpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
            desiredPreviewFpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]
        )

        // This must stay NV21, because createBuffer sizes buffers for NV21.
        parameters.previewFormat = ImageFormat.NV21

        if (parameters.supportedFocusModes
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
        ) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
        } else {
            Logger2.e("Camera auto focus is not supported on this device.")
        }
        // Settings only take effect when the parameters object is assigned back here.
        camera.parameters = parameters

        // In buffer mode, frames arrive only into buffers added with addCallbackBuffer. Without
        // the buffers below, no frames are delivered.
        camera.setPreviewCallbackWithBuffer(PreviewFrameCallback(processor))

        previewSize?.let {
            // Four frame buffers are needed for working with the camera:
            //
            //   one for the frame that is currently being executed upon in doing detection
            //   one for the next pending frame to process immediately upon completing detection
            //   two for the frames that the camera uses to populate future preview images
            camera.addCallbackBuffer(createBuffer(it))
            camera.addCallbackBuffer(createBuffer(it))
            camera.addCallbackBuffer(createBuffer(it))
            camera.addCallbackBuffer(createBuffer(it))
        }
        } catch (e: Exception) {
            camera.release()
            throw e
        }

        return camera
    }

    // ==============================================================================================
    // Frame processing
    // ==============================================================================================
    fun createBuffer(size: Size): ByteArray {
        // NV21 is 12 bits per pixel. A 1280x720 frame needs 11,059,200 bits, which is 1,382,400
        // bytes, plus one byte gives 1,382,401.
        val bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21)
        val sizeInBits = size.height.toLong() * size.width.toLong() * bitsPerPixel
        val bufferSize = Math.ceil(sizeInBits / 8.0).toInt() + 1

        // Creating the byte array this way and wrapping it, as opposed to using .allocate(),
        // should guarantee that there will be an array to work with.
        val byteArray = ByteArray(bufferSize)
        val buffer = ByteBuffer.wrap(byteArray)
        if (!buffer.hasArray() || !Arrays.equals(buffer.array(), byteArray)) {
            throw IllegalStateException(
                "Failed to create valid buffer for camera source."
            )
        }

        // Registering the buffer lets the preview callback map the raw array back to its
        // ByteBuffer.
        bufferMap[byteArray] = buffer

        return byteArray
    }

    val context: Context = graphicOverlay.context

    /** Stops the camera.  */
    @Synchronized
    fun release() {
        // Clearing running and notifying under the lock wakes a waiting processor so it can
        // return.
        synchronized(processor.lock) {
            processor.running = false
            processor.lock.notifyAll()
        }

        // The join runs while this object's monitor is held. The processing loop only takes lock
        // and frameLock.
        processingThread?.let {
            try {
                // Wait for the thread to complete to ensure that we can't have multiple threads
                // executing at the same time (i.e., which would happen if we called start too
                // quickly after stop).
                it.join()
            } catch (e: InterruptedException) {
                Logger2.d(e, "Frame processing thread interrupted on stop.")
            }

            processingThread = null
        }

        // Preview and callback are detached before release, so no frame is delivered to a released
        // camera.
        camera?.let {
            it.stopPreview()
            it.setPreviewCallbackWithBuffer(null)
            try {
                it.setPreviewDisplay(null)
            } catch (e: Exception) {
                Logger2.d(e, "Failed to clear camera preview: $e")
            }

            it.release()
            camera = null
        }

        // Release the reference to any image buffers, since these will no longer be in use.
        bufferMap.clear()
    }

    var rotation: Int = 0

    var previewSize: Size? = null

    var camera: Camera? = null

    var frameReceiver: FrameReceiver? = null

    var processingThread: Thread? = null
    val processor = FrameProcessor(this)
    /**
     * This is held for the whole time a frame is handed to the receiver.
     */
    val frameLock = Any()

    /**
     * This holds a single pending slot filled by PreviewFrameCallback. The camera thread replaces
     * its content, and this loop consumes it.
     */
    class FrameProcessor(val cameraSource: CameraSource) : Runnable {
        val lock = Object()
        var running = true

        var pendingBuffer: ByteBuffer? = null

        override fun run() {
            var nextBuffer: ByteBuffer? = null

            while (true) {
                synchronized(lock) {
                    // The loop re-checks its condition, which guards against spurious wakeups and
                    // a notify from release.
                    while (running && pendingBuffer == null) {
                        try {
                            // Wait for the next frame to be received from the camera, since we
                            // don't have anything to process.  This will happen roughly every
                            // other cycle, because we aren't able to process the prior frame.
                            lock.wait()
                        } catch (e: InterruptedException) {
                            // An interrupt ends the thread.
                            return
                        }
                    }

                    if (!running) {
                        // Don't continue to process work if we've since stopped running. Just unwind.

                        return
                    }

                    // The buffer is taken and the slot cleared under the lock. Processing then
                    // runs outside it, so the camera can queue the next frame meanwhile.
                    nextBuffer = pendingBuffer
                    pendingBuffer = null
                }

                // Receiver exceptions are logged and the loop continues. Errors are not caught and
                // end the thread.
                try {
                    synchronized(cameraSource.frameLock) {
                        if (nextBuffer != null) {
                            val frameMetadata =
                                FrameMetadata(
                                    cameraSource.previewSize!!.width,
                                    cameraSource.previewSize!!.height,
                                    cameraSource.rotation
                                )
                            cameraSource.frameReceiver?.onFrame(
                                nextBuffer!!,
                                frameMetadata,
                                cameraSource.graphicOverlay
                            )
                        }
                    }
                } catch (t: Exception) {
                    Logger2.d(t, "Exception thrown from receiver.")
                } finally {
                    // The buffer is always handed back to the camera, even after a failure. After
                    // release the camera is null and the buffer is not reused.
                    if (nextBuffer != null) {
                        cameraSource.camera?.addCallbackBuffer(nextBuffer!!.array())
                    }
                    nextBuffer = null
                }
            }
        }
    }

    /**
     * Keys are matched by reference, so every frame array must be the exact instance created by
     * createBuffer.
     */
    val bufferMap = IdentityHashMap<ByteArray, ByteBuffer>()
}
