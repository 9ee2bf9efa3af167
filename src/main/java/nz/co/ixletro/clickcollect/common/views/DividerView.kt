/*
 * Draws one straight dashed line through the middle of the view, either horizontal or vertical,
 * with a stroke paint built once from styled attributes. The constructor reads the colour, the two
 * dash lengths, the thickness and the orientation. onDraw only strokes the line with that paint,
 * so these attributes cannot change after creation.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.resources.StyleableAttrs
import kotlin.jvm.JvmOverloads

class DividerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val orientation: Int

    private val linePaint: Paint

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttrs.DividerView, 0, 0
        )
        val lineWidth: Int
        val lineSpacing: Int
        val thickness: Int
        val color: Int
        // Values are read by index from the DividerView styleable; both dash lengths default to
        // 5px, thickness to 3px and orientation to 0.
        try {
            lineWidth = typedArray.getDimensionPixelSize(1, 5)
            lineSpacing = typedArray.getDimensionPixelSize(2, 5)
            thickness = typedArray.getDimensionPixelSize(3, 3)
            color = typedArray.getColor(0, -0x1000000)
            orientation = typedArray.getInt(4, 0)
        } finally {
            // Recycling in finally returns the TypedArray even when a read throws.
            typedArray.recycle()
        }

        linePaint = Paint()
        linePaint.color = color
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = thickness.toFloat()
        linePaint.isAntiAlias = true

        // DashPathEffect intervals alternate between drawn and skipped lengths, so lineSpacing
        // sets each dash and lineWidth sets each gap.
        linePaint.pathEffect = DashPathEffect(floatArrayOf(lineSpacing.toFloat(), lineWidth.toFloat()), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        // Orientation 0 equals LinearLayout.HORIZONTAL and draws across the vertical centre, for
        // example at y = 15 in a 30px-high view; any other value draws a vertical line down the
        // horizontal centre.
        when (orientation) {
            LinearLayout.HORIZONTAL -> {
                canvas.drawLine(0f, height * 0.5f, width.toFloat(), height * 0.5f, linePaint)
            }
            else -> {
                canvas.drawLine(width * 0.5f, 0f, width * 0.5f, height.toFloat(), linePaint)
            }
        }
    }

}
