package app.scan

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer
import nz.co.ixletro.clickcollect.scan.camera.BarcodeShimOverlay

/**
 * Base of the scanner's frame receivers: while [isEnabled], each preview frame goes to the
 * detector ([detectInImage]) and its results to [onSuccess]; a failed detection is logged
 * (DetectionFailureListener).
 */
abstract class BarcodeScanner2<T : Any> : FrameReceiver {

    @Volatile
    var isEnabled = false

    override fun onFrame(data: ByteBuffer, frameMetadata: FrameMetadata, graphicOverlay: BarcodeShimOverlay?) {
        if (!isEnabled) return
        val image = InputImage.fromByteBuffer(
            data,
            frameMetadata.width,
            frameMetadata.height,
            frameMetadata.rotation,
            InputImage.IMAGE_FORMAT_NV21
        )
        detectInImage(image)
            .addOnSuccessListener(SuccessCallbackAdapter { results ->
                @Suppress("UNCHECKED_CAST")
                onSuccess(results as T)
            })
            .addOnFailureListener(DetectionFailureListener(this))
    }

    protected abstract fun detectInImage(image: InputImage): Task<T>

    protected abstract fun onSuccess(results: T)
}
