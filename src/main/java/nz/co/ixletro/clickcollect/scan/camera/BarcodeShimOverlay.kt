/*
 * Draws a tint over the whole view and cuts a transparent band through its centre, so the camera
 * preview shows only through that band. setCameraInfo stores the preview size. Each onDraw turns
 * that size into the two public scale factors, which stay 1.0 until a size with both sides
 * positive is set.
 */
package nz.co.ixletro.clickcollect.scan.camera

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.scan.CameraSource
import nz.co.ixletro.android.pickup.R

class BarcodeShimOverlay(context: Context, attrs: AttributeSet) : View(context, attrs) {

	private val backgroundPaint = Paint().apply {
		color = ContextCompat.getColor(context, R.color.barcode_reticle_background)
	}

	private val clearPaint = Paint().apply {
		xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
	}

	private var previewWidth = 0
	private var previewHeight = 0

	var widthScaleFactor = 1.0f
		private set
	var heightScaleFactor = 1.0f
		private set

	/**
	 * The band spans the full physical screen width, not the view width, and is centred on the
	 * view. For example, a 1080-pixel screen, a 300-pixel height resource and a 1080x1920 view
	 * give (0, 810, 1080, 1110).
	 */
	private fun getBoxRect(): RectF {
		val viewWidth = width.toFloat()
		val viewHeight = height.toFloat()

		val boxWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
		val boxHeight =
			context.resources.getDimensionPixelSize(R.dimen.bacode_reticle_height)

		val viewCenterX = viewWidth / 2
		val viewCenterY = viewHeight / 2
		val boxHalfWidth = boxWidth / 2
		// Integer division of the pixel height
		val boxHalfHeight = (boxHeight / 2).toFloat()

		return RectF(
			viewCenterX - boxHalfWidth,
			viewCenterY - boxHalfHeight,
			viewCenterX + boxHalfWidth,
			viewCenterY + boxHalfHeight
		)
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		if (previewHeight > 0 && previewWidth > 0) {
			// Each side is divided by the opposite preview side, so a 1080x1920 view over a
			// 1920x1080 preview gives 1.0 for both.
			widthScaleFactor = width.toFloat() / previewHeight
			heightScaleFactor = height.toFloat() / previewWidth
		}

		canvas.drawRect(
			0f,
			0f,
			width.toFloat(),
			height.toFloat(),
			backgroundPaint
		)

		// CLEAR zeroes the pixels under the band, leaving it transparent over the tint.
		clearPaint.style = Paint.Style.FILL
		canvas.drawRect(getBoxRect(), clearPaint)
		clearPaint.style = Paint.Style.STROKE
		canvas.drawRect(getBoxRect(), clearPaint)
	}

	fun setCameraInfo(cameraSource: CameraSource) {
		val previewSize = cameraSource.previewSize ?: return
		previewHeight = previewSize.height
		previewWidth = previewSize.width
	}
}
