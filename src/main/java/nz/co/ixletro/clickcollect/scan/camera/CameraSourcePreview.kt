/*
 * Hosts a camera preview surface and starts a CameraSource once two conditions hold: a start has
 * been requested through startRequested, and the preview surface exists. Both the surface callback
 * and onLayout call startCameraIfReady, so whichever happens last triggers the start. Starting
 * opens the camera under the source's lock, attaches the preview, marks the frame processor
 * running and launches its thread. The overlay found after inflation gets the camera info after
 * each start pass. Layout stretches every child to the screen height and centres it vertically.
 */
package nz.co.ixletro.clickcollect.scan.camera

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import app.scan.CameraSource
import java.io.IOException
import logging.Logger2
import nz.co.ixletro.android.pickup.R

class CameraSourcePreview(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Registering the callback here lets surface creation and destruction drive surfaceReady.
     */
    private val surfaceView: SurfaceView = SurfaceView(context).apply {
        holder.addCallback(SurfaceCallback())
        this@CameraSourcePreview.addView(this)
    }
    var cameraSource: CameraSource? = null
    /**
     * Set from outside to ask for a start, and cleared after one start pass even when cameraSource
     * is null.
     */
    var startRequested = false
    private var surfaceReady = false
    private var graphicOverlay: BarcodeShimOverlay? = null

    @Throws(IOException::class)
    private fun startCameraIfReady() {
        if (startRequested && surfaceReady) {
            cameraSource?.let { source ->
                val holder = surfaceView.holder
                synchronized(source) {
                    // Opens the camera only once and starts the frame processing thread
                    if (source.camera == null) {
                        val camera = source.openCamera()
                        // If preview setup fails, the camera is released and the error is rethrown
                        // before source.camera is assigned, so a later call can try again.
                        try {
                            camera.setPreviewDisplay(holder)
                            camera.startPreview()
                        } catch (e: Exception) {
                            camera.release()
                            throw e
                        }
                        source.camera = camera
                        val thread = Thread(source.processor)
                        val runnable = source.processor
                        // The processor is marked running and any thread waiting on its lock is
                        // woken before the processing thread starts.
                        synchronized(runnable.lock) {
                            runnable.running = true
                            (runnable.lock as java.lang.Object).notifyAll()
                        }
                        thread.start()
                        source.processingThread = thread
                    }
                }
            }
            requestLayout()
            graphicOverlay?.run {
                cameraSource?.let { setCameraInfo(it) }
            }
            graphicOverlay?.requestLayout()
            startRequested = false
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        graphicOverlay = findViewById(R.id.cameraPreviewGraphicOverlay)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top

        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        // Example: with a screen height of 2000 and a view height of 1600, childHeight is 200, so
        // children span -200 to 1800 and are clipped equally at the top and bottom.
        if (screenHeight <= height) {
            for (i in 0 until childCount) {
                getChildAt(i).layout(0, 0, width, screenHeight)
            }
        } else {
            val childHeight = (screenHeight - height) / 2
            for (i in 0 until childCount) {
                getChildAt(i).layout(0, -childHeight, width, height + childHeight)
            }
        }
        // A start is attempted on every layout pass, and failures are logged instead of thrown.
        try {
            startCameraIfReady()
        } catch (e: IOException) {
            Logger2.error(e, "Could not start camera source.")
        }
    }

    private inner class SurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(surface: SurfaceHolder) {
            surfaceReady = true
            try {
                startCameraIfReady()
            } catch (e: IOException) {
                Logger2.exception(e)
            }
        }

        override fun surfaceDestroyed(surface: SurfaceHolder) {
            // Clearing the flag only blocks future starts and does not stop a camera that is
            // already running.
            surfaceReady = false
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        }
    }

}
