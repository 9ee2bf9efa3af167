/*
 * Draws a circular points ring with the point count and a pluralised label in its centre.
 * Construction reads styled attributes and then builds the paints and geometry from the screen
 * width, and onMeasure sizes the view from that same geometry. Callers pass data only through the
 * static updatePoints. It stores the points, builds the label and hands a percentage to
 * setProgress, which animates sweepAngle. onDraw paints the full background arc and a foreground
 * arc of sweepAngle degrees.
 */
package nz.co.ixletro.clickcollect.common.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import d3.a_2
import f3.f
import nz.co.ixletro.android.pickup.R
import app.textwatch.ProgressAnimationListener
import semantics.SemanticsHelper

class OneCardProgressView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) :
  View(context, attrs, defStyleAttr) {

  /**
   * Replaced in initPaints by three fifths of the screen width, e.g. 1080 px gives 648.
   */
  private var size = 500
  private var centerX = 0f
  private var centerY = 0f

  /**
   * Canvas angles run clockwise from three o'clock, so 135 starts the arc at lower left and a 270
   * sweep ends at lower right, leaving a gap at the bottom.
   */
  private val startAngle = 135f
  private var totalSweep = 270f
  private var sweepAngle = 0f
  private var progressAnimator: ValueAnimator? = null
  /**
   * Stays 0 until updatePoints sets it, so any earlier progress maps to 0 degrees.
   */
  private var degreesPerPercent = 0f
  private val maxProgress = 100f
  private var pointsNumTextSize = dpToPx(30f)
  private var pointsTextSize = dpToPx(20f)
  private var pointsPluralResId: Int = 0
  private var points = 1
  private var total = 1476
  private var pointsText: String = ""

  private lateinit var bgRect: RectF
  private lateinit var bgPaint: Paint
  private lateinit var fgPaint: Paint
  private lateinit var pointsNumPaint: Paint
  private lateinit var pointsTextPaint: Paint

  private var strokeWidth = 4f
  private var ringWidth = 15f

  private val drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

  private var bgColor = Color.WHITE
  private var fgColor = Color.GREEN
  private var animate = true

  /**
   * Clamps to 0..100 first, e.g. 150 becomes 100, which with a 270 sweep gives 100 × 2.7 = 270
   * degrees.
   */
  private fun setProgress(progress: Float) {
    var progress = progress
    if (progress > maxProgress) {
      progress = maxProgress
    } else if (progress < 0) {
      progress = 0f
    }

    val degrees = progress * degreesPerPercent
    if (animate) {
      // Cancelling the running animation lets a new update start from wherever the ring currently
      // is.
      progressAnimator?.cancel()
      val degreeAnimator = ValueAnimator.ofFloat(sweepAngle, degrees)
      degreeAnimator.duration = 1500
      degreeAnimator.setTarget(sweepAngle)
      degreeAnimator.addUpdateListener(ProgressAnimationListener(this))
      degreeAnimator.start()
      progressAnimator = degreeAnimator
      invalidate()
    } else if (!animate) {
      sweepAngle = maxProgress
    }
  }


  fun dpToPx(dp: Float): Int {
    // Rounds half away from zero, e.g. 30 dp at density 2.0 is 60.5, which truncates to 60.
    return (dp * context.resources.displayMetrics.density + (if (dp >= 0) 0.5f else -0.5f)).toInt()
  }

  fun readAttributes(context: Context, attrs: AttributeSet?) {

    val typedArray = context.obtainStyledAttributes(
      attrs,
      SemanticsHelper.progressRingAttrs
    )
    // The indices are positions in SemanticsHelper.progressRingAttrs, not attribute ids.
    fgColor = typedArray.getColor(4, Color.GREEN)
    bgColor = typedArray.getColor(0, Color.WHITE)
    strokeWidth = typedArray.getDimension(1, dpToPx(2f).toFloat())
    ringWidth = typedArray.getDimension(5, dpToPx(10f).toFloat())
    totalSweep = typedArray.getInteger(3, 270).toFloat()
    typedArray.getFloat(2, 0f)
    pointsNumTextSize = typedArray.getDimensionPixelSize(6, 20)
    pointsTextSize = typedArray.getDimensionPixelSize(8, 20)
    pointsPluralResId = typedArray.getResourceId(7, R.plurals.ocp_points_text)
    typedArray.recycle()
  }

  fun initPaints() {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    val display = wm.getDefaultDisplay()
    display.getMetrics(metrics)
    val width = metrics.widthPixels
    // The ring ignores the parent's constraints and always scales with the device width.
    size = width * 3 / 5

    bgRect = RectF()
    val allPadding = 26f
    // Insetting by half the ring width keeps the stroke, which is centred on the path, inside the
    // padding.
    bgRect.top = allPadding + ringWidth / 2
    bgRect.left = allPadding + ringWidth / 2
    bgRect.right = allPadding + ringWidth / 2 + size
    bgRect.bottom = allPadding + ringWidth / 2 + size
    // With size 648 and ringWidth 20, this gives (648 + 20 + 52) / 2 = 360, half of the width
    // reported by onMeasure.
    centerX = (size.toFloat() + ringWidth + allPadding * 2) / 2
    centerY = (size.toFloat() + ringWidth + allPadding * 2) / 2

    //The paint that use for progress background color
    bgPaint = Paint()
    bgPaint.isAntiAlias = true
    bgPaint.style = Paint.Style.STROKE
    bgPaint.strokeWidth = strokeWidth
    bgPaint.color = bgColor
    bgPaint.strokeCap = Paint.Cap.ROUND

    //The paint that use for progress
    fgPaint = Paint()
    fgPaint.isAntiAlias = true
    fgPaint.style = Paint.Style.STROKE
    fgPaint.strokeCap = Paint.Cap.ROUND
    fgPaint.strokeWidth = ringWidth
    fgPaint.color = fgColor

    //The paint that use for points number text
    pointsNumPaint = Paint()
    pointsNumPaint.typeface = f.b(context, R.font.fresh_sans_medium)
    pointsNumPaint.textSize = pointsNumTextSize.toFloat()
    pointsNumPaint.color = a_2.b(context, R.color.greens_parcey)
    pointsNumPaint.textAlign = Paint.Align.CENTER

    //The paint that use for points text
    pointsTextPaint = Paint()
    pointsTextPaint.typeface = f.b(context, R.font.fresh_sans_medium)
    pointsTextPaint.textSize = pointsTextSize.toFloat()
    pointsTextPaint.color = a_2.b(context, R.color.greens_parcey)
    pointsTextPaint.textAlign = Paint.Align.CENTER
  }


  /**
   * Runs after the property initialisers, so attribute values replace those defaults.
   * readAttributes must precede initPaints because the paints copy the colours and widths.
   */
  init {
    readAttributes(context, attrs)
    initPaints()
  }

  public override fun onDraw(canvas: Canvas) {
    canvas.drawFilter = drawFilter

    //background ring
    canvas.drawArc(bgRect, startAngle, totalSweep, false, bgPaint)

    //foreground ring
    canvas.drawArc(bgRect, startAngle, sweepAngle, false, fgPaint)

    //Donut center text
    canvas.drawText(points.toString(), centerX, centerY, pointsNumPaint)
    // pointsNumTextSize is an Int, so the half uses integer division before it offsets the label
    // below the number's baseline.
    canvas.drawText(
      pointsText,
      centerX,
      centerY + pointsNumTextSize / 2,
      pointsTextPaint
    )
  }

  public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

    // The 52 matches twice the 26 px padding used in initPaints. The measure specs are not
    // consulted.
    val width = (size.toFloat() + ringWidth + 52f).toInt()
    val height = (size.toFloat() + ringWidth + 52f).toInt()
    setMeasuredDimension(width, height)
  }

  companion object {

    const val NONE = 0

    /**
     * Updates points with progress ring animation. When updating the ring it will animate from
     * current ring position to the new position based on the points earned out of the total.
     * If less than 0 values will change to 0.
     *
     * @param view the [OneCardProgressView] to update
     * @param current Points earned i.e. current points
     * @param total Total points required i.e.  the goal.
     */
    @JvmStatic
    fun updatePoints(view: OneCardProgressView, current: Double, total: Double) {

      // total is truncated to an Int before the percentage is computed. For example, 738 of 1476
      // gives 50 percent, which is 135 degrees on a 270 sweep.
      view.total = total.toInt()
      val total = view.total
      view.points = current.toInt()
      view.animate = true

      view.degreesPerPercent = (view.totalSweep / view.maxProgress)

      // The quantity chooses the singular or plural form of the label for the current points.
      view.pointsText = view.resources.getQuantityString(
        view.pointsPluralResId,
        view.points
      )

      view.setProgress(current.toFloat() / total * 100)
    }
  }
}
