/*
 * Draws a red badge with a soft drop shadow near the top-right corner of the view's bounds.
 * onSizeChanged places the badge centre and chooses the radius. onDraw then draws either a circle
 * or a rounded pill around that centre, with the text on top. badgeText is a single space, so the
 * circle path is the one that runs. Nothing in this class sets textRect, so its width and height
 * stay zero. As a result, the badge size comes from padding alone.
 */
package nz.co.ixletro.clickcollect.common.views.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import app.util.dpToPx

class QBadgeView : View {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaints()
    }

    private lateinit var textPaint: TextPaint
    private lateinit var bgBadgePaint: Paint
    private var horizontalOffset = 0F
    private var verticalOffset = 0F
    private var circleRadius = 0F
    private val textRect = RectF()
    private val badgeRect = RectF()
    private val center = PointF()
    private val badgeAlpha = 1F
    private var padding = 13F
    private val badgeText = " "

    private fun initPaints() {
        // The view uses a software layer so that the paint's shadow layer is drawn around the
        // filled shape.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.isSubpixelText = true
        textPaint.isFakeBoldText = true
        // With SRC_IN, text pixels appear only where the badge has already been drawn.
        textPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        textPaint.color = Color.WHITE
        textPaint.textAlign = Paint.Align.CENTER
        bgBadgePaint = Paint()
        bgBadgePaint.isAntiAlias = true
        bgBadgePaint.style = Paint.Style.FILL
        bgBadgePaint.color = Color.parseColor("#C30E1B")
        // Result not used.
        context.dpToPx(padding).toFloat()
        padding = context.dpToPx(5f).toFloat()
        horizontalOffset = context.dpToPx(1f).toFloat()
        verticalOffset = context.dpToPx(1f).toFloat()
        // A large elevation draws the badge above sibling views.
        translationZ = 1000f
        val shadowDx = context.dpToPx(1f).toFloat().toInt()
        val shadowDy = context.dpToPx(1.5F).toFloat().toInt()
        // The shadow colour is black at alpha 0x33, offset slightly down and to the right.
        bgBadgePaint.setShadowLayer(context.dpToPx(2F).toFloat(), shadowDx.toFloat(), shadowDy.toFloat(), 0x33 shl 24)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }


    override fun onDraw(canvas: Canvas) {
        // The view's alpha is reset to the fixed badgeAlpha on every draw.
        alpha = badgeAlpha
        badgeText.length.let {
            if (it == 0 || it == 1) {
                canvas.drawCircle(
                    center.x,
                    center.y,
                    circleRadius.also {
                        // badgeRect records the circle's bounding square, and the text baseline
                        // below is taken from it. The radius is truncated to an integer, so a
                        // radius of 2.5 gives a 4-pixel square.
                        badgeRect.apply {
                            left = center.x - it.toInt()
                            top = center.y - it.toInt()
                            right = center.x + it.toInt()
                            bottom = center.y + it.toInt()
                        }
                    },
                    bgBadgePaint
                )
            } else {
                // For longer text, the pill is the text width plus padding on each side. Its
                // height is the text height plus half the padding above and below. Corners of half
                // the height give round ends.
                badgeRect.left = center.x - (textRect.width() / 2 + padding)
                badgeRect.top = center.y - (textRect.height() / 2 + padding * 0.5f)
                badgeRect.right = center.x + textRect.width() / 2 + padding
                badgeRect.bottom = center.y + textRect.height() / 2 + padding * 0.5f
                val corner = badgeRect.height() / 2
                canvas.drawRoundRect(badgeRect, corner, corner, bgBadgePaint)
            }
        }
        badgeText.takeIf(CharSequence::isNotEmpty)?.let {
            canvas.drawText(
                it,
                center.x,
                (badgeRect.bottom + badgeRect.top - 0f - 0f) / 2,
                textPaint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val textBoundsWidth = if (textRect.height() > textRect.width())
            textRect.height()
        else
            textRect.width()

        // The centre sits inset from the right edge by half the text extent plus the offset and
        // padding. For example, if dpToPx gives 2 for 1dp and 10 for 5dp, the centre is at (w -
        // 12, 12).
        center.x =
            w - (textBoundsWidth / 2 + (horizontalOffset + padding))
        center.y = padding + verticalOffset + textRect.height() / 2

        circleRadius = when (badgeText.length) {
            0 -> 10F
            // With a zero-sized textRect, the radius is padding / 2. Under the same example that
            // is 5 pixels.
            1 -> max(textRect.height(), textRect.width()) / 2 + padding * 0.5f
            else -> badgeRect.height() / 2
        }
    }
}
