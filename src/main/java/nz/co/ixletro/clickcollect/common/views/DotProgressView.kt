/*
 * Draws a row of equal dots in which every dot up to and including progressIndex uses the active
 * paint and the rest use the inactive one. onMeasure sizes the view to fit dotAmount dots, and
 * onDraw places them along the top at fixed pixel spacing. Setting progressIndex redraws the view,
 * while dotAmount is only read at the next measure and draw.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class DotProgressView : View {
    /**
     * Sizes are raw pixels and are not scaled for screen density.
     */
    private val dotRadius: Float = 20f
    private val dotSpacing: Float = 25f
    private val inactivePaint = Paint()
    private val activePaint = Paint()
    var dotAmount: Int = 1

    var progressIndex = 0
        set(value) {
            field = value
            invalidate() //Triggers onDraw to be called
        }

    /**
     * Both constructors set the same two paint colours.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inactivePaint.color = Color.parseColor("#949b9f")
        activePaint.color = Color.parseColor("#125430")
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inactivePaint.color = Color.parseColor("#949b9f")
        activePaint.color = Color.parseColor("#125430")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        repeat(dotAmount) {
            // Each centre is dotRadius plus one diameter and one spacing per earlier dot, giving
            // 20, 85 and 150 for dots 0 to 2.
            val circleDrawX = dotRadius + ((it * 2 * dotRadius) + (dotSpacing * it))
            val circleDrawY = dotRadius

            // Example: with three dots and progressIndex 1, dots 0 and 1 are active; a negative
            // index leaves every dot inactive.
            if (it > progressIndex) {
                canvas.drawCircle(circleDrawX, circleDrawY, dotRadius, inactivePaint)
            } else {
                canvas.drawCircle(circleDrawX, circleDrawY, dotRadius, activePaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces the parent's measurement and ignores the specs: width is dotAmount times
        // (diameter + spacing), which is 195 for three dots including a trailing spacing, and
        // height is one diameter, 40.
        setMeasuredDimension(((dotAmount * 2 * dotRadius) + ((dotAmount) * dotSpacing)).toInt(), dotRadius.toInt() * 2)
    }
}
