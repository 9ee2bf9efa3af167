/*
 * Draws a scaled store map with a product marker, "back" and "front" labels with divider lines,
 * aisle text beside and over the map, and a tooltip with a sentence about the position. All layout
 * is worked out in onDraw from the view size. The map is scaled to fit, then the marker is placed
 * either in a fixed slot for its zone or at a fraction of the map height. The labels, aisle text
 * and tooltip are then positioned relative to the map's edges and the marker. Resources and paints
 * are loaded once in the constructor, and assigning productLocationMapPresentationModel triggers a
 * redraw.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.graphics.withTranslation

import logging.Logger2

import androidx.core.content.res.ResourcesCompat

import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

class ProductLocatorMap(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val mapDrawable: Drawable
    private val zoneDrawable: Drawable
    private val tooltipBelowDrawable: Drawable
    private val tooltipAboveDrawable: Drawable
    private val dividerPaint = Paint()
    private val labelPaint = Paint()
    private val aislePaint = Paint()
    private val tooltipPaint = TextPaint()
    private val accentColor: Int
    private val tooltipTextColor: Int
    private val labelTypeface: Typeface

    /**
     * Read in init as pixel values from getDimension; tooltipPaddingH and tooltipPaddingV reuse
     * spacing16 and spacing8.
     */
    private val labelVerticalSpacing: Float
    private val aisleNumHorizontalSpacing: Float
    private val spacing16: Float
    private val spacing8: Float
    private val tooltipWidth: Float
    private val tooltipPaddingH: Float
    private val tooltipPaddingV: Float

    private val backOfStoreText: String
    private val frontOfStoreText: String
    private val towardsBackText: String
    private val oneThirdFromBackText: String
    private val halfwayText: String
    private val oneThirdFromFrontText: String
    private val towardsFrontText: String
    private val leftAisleText = ""
    private val rightAisleText = ""

    // to render centred text
    private val leftAisleBounds = Rect()
    private val middleAisleBounds = Rect()
    private val rightAisleBounds = Rect()
    private val backLabelBounds = Rect()
    private val frontLabelBounds = Rect()

    /**
     * Current scaled sizes of the map and marker; init sets them to the intrinsic sizes and every
     * onDraw recomputes them through setScaleFactor before they are used.
     */
    private var mapWidth = 0f
    private var mapHeight = 0f
    private var zoneWidth = 0f
    private var zoneHeight = 0f
    /**
     * The marker's top-left corner, kept between draws: when zoneLocation is null onDraw leaves
     * these unchanged, so the marker is drawn at its previous position (0,0 before any placement).
     */
    private var zoneX = 0f
    private var zoneY = 0f

    /**
     * A new model calls invalidate so the next onDraw repositions the marker and tooltip; the
     * default has no zone, no offset and empty middle text.
     */
    var productLocationMapPresentationModel: ProductLocationMapPresentationModel = ProductLocationMapPresentationModel(
        null,
        null,
        ""
    )
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Maps the zone to its tooltip sentence; null when no zone is set, which the layout turns into
     * empty text.
     */
    private val supportingText: String?
        get() {
            return when (productLocationMapPresentationModel.zoneLocation) {
                ProductStampPresentationModel.ZoneLocation.FRONT -> towardsFrontText
                ProductStampPresentationModel.ZoneLocation.FRONT_ONE_THIRD -> oneThirdFromFrontText
                ProductStampPresentationModel.ZoneLocation.HALFWAY -> halfwayText
                ProductStampPresentationModel.ZoneLocation.BACK_ONE_THIRD -> oneThirdFromBackText
                ProductStampPresentationModel.ZoneLocation.BACK -> towardsBackText
                else -> null
            }
        }

    /**
     * Height is the wrapped text height plus tooltipPaddingH twice and tooltipPaddingV once; the
     * below-variant text is shifted down by that extra tooltipPaddingV.
     */
    private val toolTipBgHeight: Float
        get() {
            return toolTipTextStaticLayout.height.toFloat() + 2 * tooltipPaddingH + tooltipPaddingV
        }

    /**
     * A StaticLayout's width is the width it was built with, so this is tooltipWidth plus twice
     * tooltipPaddingH whatever the text length.
     */
    private val toolTipBgWidth: Float
        get() {
            return toolTipTextStaticLayout.width.toFloat() + 2 * tooltipPaddingH
        }

    /**
     * A new StaticLayout is built on every read, so each use in onDraw wraps the text again at
     * tooltipWidth; the results agree because the inputs do not change during one draw.
     */
    private val toolTipTextStaticLayout: StaticLayout
        get() {
            return StaticLayout(
                supportingText.orEmpty(),
                tooltipPaint,
                tooltipWidth.toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                1.0f,
                true
            )
        }

    /**
     * X just past the map's right edge: the map is centred, so that edge is at (width + mapWidth)
     * / 2.
     */
    private val xEndAislesNumText: Float
        get() = (width + mapWidth) / 2.0f + aisleNumHorizontalSpacing

    /**
     * Scales from the intrinsic sizes each time, so repeated draws don't compound; the map and
     * marker share one factor and keep their relative proportions.
     */
    private fun setScaleFactor(value: Float) {
        mapWidth = mapDrawable.intrinsicWidth * value
        mapHeight = mapDrawable.intrinsicHeight * value

        zoneWidth = zoneDrawable.intrinsicWidth * value
        zoneHeight = zoneDrawable.intrinsicHeight * value
    }

    init {
        mapDrawable = context.resources.getDrawable(2131231207, null)
        zoneDrawable = context.resources.getDrawable(R.drawable.ic_zone_location, null)
        tooltipBelowDrawable = context.resources.getDrawable(R.drawable.bg_tool_tip_below, null)!!
        tooltipAboveDrawable = context.resources.getDrawable(R.drawable.bg_tool_tip_cabove, null)!!
        accentColor = ResourcesCompat.getColor(context.resources, R.color.dark_sky_blue, null)
        tooltipTextColor = ResourcesCompat.getColor(context.resources, R.color.greys_limited_spruce, null)

        val resources = context.resources
        // Font loading can throw or return null; both cases fall back, here to the default
        // typeface and below to a bold default for the aisle paint.
        labelTypeface = try {
            ResourcesCompat.getFont(context, R.font.open_sans_regular)
        } catch (e: Exception) {
            Logger2.logError(e)
            null
        } ?: Typeface.DEFAULT
        val boldTypeface: Typeface = try {
            ResourcesCompat.getFont(context, R.font.fresh_sans_medium)
        } catch (e: Exception) {
            Logger2.logError(e)
            null
        } ?: Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

        labelVerticalSpacing = resources.getDimension(R.dimen.locator_map_label_vertical_spacing)
        aisleNumHorizontalSpacing = resources.getDimension(R.dimen.locator_map_aisles_num_horizontal_spacing)
        spacing16 = resources.getDimension(R.dimen.spacing_16dp)
        spacing8 = resources.getDimension(R.dimen.spacing_8dp)
        tooltipWidth = resources.getDimension(R.dimen.locator_map_tooltip_width)
        tooltipPaddingH = spacing16
        tooltipPaddingV = spacing8

        backOfStoreText = context.getString(R.string.back_of_the_store)
        frontOfStoreText = context.getString(R.string.front_of_the_store)
        towardsBackText = context.getString(R.string.towards_back)
        oneThirdFromBackText = context.getString(R.string.roughly_one_third_from_back)
        halfwayText = context.getString(R.string.roughly_halfway)
        oneThirdFromFrontText = context.getString(R.string.roughly_one_third_from_front)
        towardsFrontText = context.getString(R.string.towards_front)

        // Unscaled sizes until the first onDraw applies a scale.
        mapWidth = mapDrawable.intrinsicWidth.toFloat()
        mapHeight = mapDrawable.intrinsicHeight.toFloat()

        zoneWidth = zoneDrawable.intrinsicWidth.toFloat()
        zoneHeight = zoneDrawable.intrinsicHeight.toFloat()

        dividerPaint.isAntiAlias = true
        dividerPaint.color = accentColor
        dividerPaint.style = Paint.Style.STROKE
        dividerPaint.strokeWidth = resources.getDimension(R.dimen.locator_map_divider_stroke_width)

        labelPaint.color = accentColor
        labelPaint.isAntiAlias = true
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.textSize = resources.getDimension(R.dimen.locator_map_text_size)
        labelPaint.typeface = labelTypeface

        tooltipPaint.color = tooltipTextColor
        tooltipPaint.isAntiAlias = true
        tooltipPaint.textAlign = Paint.Align.LEFT
        tooltipPaint.typeface = labelTypeface
        tooltipPaint.textSize = resources.getDimension(R.dimen.locator_tooltip_text_size)

        aislePaint.color = accentColor
        aislePaint.typeface = boldTypeface
        aislePaint.isAntiAlias = true
        aislePaint.textAlign = Paint.Align.CENTER
        aislePaint.textSize = resources.getDimension(R.dimen.locator_map_aisles_num_text_size)
    }

    override fun onDraw(canvas: Canvas) {
        val s = leftAisleText
        // Text is measured before scaling because the side aisle text widths and the label heights
        // reduce the space left for the map.
        aislePaint.getTextBounds(s, 0, s.length, leftAisleBounds)

        val s1 = productLocationMapPresentationModel.middleAisleText
        aislePaint.getTextBounds(s1, 0, s1.length, middleAisleBounds)

        val s2 = rightAisleText
        aislePaint.getTextBounds(s2, 0, s2.length, rightAisleBounds)

        val backLabel = backOfStoreText
        labelPaint.getTextBounds(backLabel, 0, backLabel.length, backLabelBounds)

        val frontLabel = frontOfStoreText
        labelPaint.getTextBounds(frontLabel, 0, frontLabel.length, frontLabelBounds)

        // Space left for the map after three spacings and half of each side text (width), or half
        // of each label (height).
        val maxMapWidth =
            width.toFloat() - 3 * aisleNumHorizontalSpacing - leftAisleBounds.width() / 2 - rightAisleBounds.width() / 2
        val maxMapHeight =
            height.toFloat() - 3 * labelVerticalSpacing - backLabelBounds.height() / 2 - frontLabelBounds.height() / 2

        // Each ratio is the factor that makes the map exactly fill one dimension, and the smaller
        // one is used so the map fits in both. Example: maxMapWidth 300, maxMapHeight 450 and
        // intrinsic size 100x300 give 1.5 from the height and 3 from the width, so the map becomes
        // 150x450.
        val widthScale = maxMapHeight / mapDrawable.intrinsicHeight
        val heightScale = maxMapWidth / mapDrawable.intrinsicWidth

        setScaleFactor(if (widthScale < heightScale) widthScale else heightScale)

        // The marker is always centred horizontally; only its vertical position depends on the
        // model.
        productLocationMapPresentationModel.zoneLocation?.let { zoneLocation ->
            zoneX = width / 2.0f - zoneWidth / 2.0f

            // Snapped slots are measured in marker heights from the map edges. FRONT sits on the
            // map's bottom edge and FRONT_ONE_THIRD one marker higher. HALFWAY is centred in the
            // view. BACK_ONE_THIRD sits one marker below the top edge and BACK on the top edge.
            if (productLocationMapPresentationModel.snapped) {
                zoneY = when (zoneLocation) {
                    ProductStampPresentationModel.ZoneLocation.FRONT -> {
                        (height + mapHeight) / 2.0f - zoneHeight
                    }

                    ProductStampPresentationModel.ZoneLocation.FRONT_ONE_THIRD -> {
                        (height + mapHeight) / 2.0f - 2 * zoneHeight
                    }

                    ProductStampPresentationModel.ZoneLocation.HALFWAY -> {
                        (height - zoneHeight) / 2.0f
                    }

                    ProductStampPresentationModel.ZoneLocation.BACK_ONE_THIRD -> {
                        (height - mapHeight) / 2.0f + zoneHeight
                    }

                    ProductStampPresentationModel.ZoneLocation.BACK -> {
                        (height - mapHeight) / 2.0f
                    }
                }
            } else {
                // maxY is the map's top edge and minY its bottom edge in view coordinates.
                val maxY = height / 2.0f - mapHeight / 2.0f
                val minY = height / 2.0f + mapHeight / 2.0f
                // bayOffset runs from the map's bottom (0) to its top (1), and null counts as 0.
                // Example: height 600, mapHeight 400 and bayOffset 0.25 give 100 + 400 * 0.75 =
                // 400, so a 40px marker gets zoneY 380.
                val mapProductY =
                    height / 2.0f - mapHeight / 2.0f + mapHeight * (1 - (productLocationMapPresentationModel.bayOffset
                        ?: 0f))

                zoneY = mapProductY - zoneHeight / 2.0f
                val zoneHigh = mapProductY + zoneHeight / 2.0f

                // Keeps the whole marker on the map: with bayOffset 0 in the example above, the
                // centre is at 500 and the bottom at 520, so zoneY becomes 500 - 40 = 460.
                if (zoneY < maxY) {
                    zoneY = maxY
                } else if (zoneHigh > minY) {
                    zoneY = minY - zoneHeight
                }
            }
        }

        // draw map
        mapDrawable.setBounds(
            0,
            0,
            mapWidth.toInt(),
            mapHeight.toInt()
        )
        // The bounds start at 0,0 and the canvas is translated, which centres the map in the view.
        val mapLeft = ((width - mapWidth) / 2)
        val mapTop = ((height - mapHeight) / 2)
        canvas.withTranslation(mapLeft, mapTop) {
            mapDrawable.draw(this)
        }

        // draw zone
        val zoneLeft = zoneX
        val zoneTop = zoneY
        // Drawn after the map so the marker appears on top.
        zoneDrawable.setBounds(
            0,
            0,
            zoneWidth.toInt(),
            zoneHeight.toInt()
        )

        canvas.withTranslation(zoneLeft, zoneTop) {
            zoneDrawable.draw(this)
        }

        // aislePaint centres text on x, so the side texts are centred one spacing outside the
        // map's left and right edges.
        val xAisleNumText = (width - mapWidth) / 2.0f - aisleNumHorizontalSpacing

        // draw map number
        canvas.drawText(
            leftAisleText,
            xAisleNumText,
            (height + leftAisleBounds.height()) / 2.0f,
            aislePaint.apply { alpha = 100 }
        )
        // apply changes the shared aislePaint, so each call sets its own alpha: 100 for the side
        // texts and full 255 here. With HALFWAY the middle text sits spacing8 above the marker's
        // top; otherwise a baseline at (height + text height) / 2 centres it vertically.
        canvas.drawText(
            productLocationMapPresentationModel.middleAisleText,
            width / 2.0f,
            if (productLocationMapPresentationModel.zoneLocation ==
                ProductStampPresentationModel.ZoneLocation.HALFWAY
            ) zoneY - spacing8 else (height + middleAisleBounds.height()) / 2.0f,
            aislePaint.apply { alpha = 255 }
        )
        canvas.drawText(
            rightAisleText,
            xEndAislesNumText,
            (height + rightAisleBounds.height()) / 2.0f,
            aislePaint.apply { alpha = 100 }
        )

        // back of the store label
        val topLabelY = (height - mapHeight) / 2.0f - labelVerticalSpacing
        // topLabelY lies one labelVerticalSpacing above the map, and a baseline half the text
        // height below it centres the label on the divider line.
        canvas.drawText(
            backOfStoreText, width / 2.0f, topLabelY + backLabelBounds.height() / 2,
            labelPaint
        )

        // The dividers run from each view edge to 16dp short of the centred label, which leaves a
        // gap for the text.
        val backLabelXStart = (width - backLabelBounds.width()) / 2.0f
        canvas.drawLine(
            0.0f, topLabelY, backLabelXStart - spacing16, topLabelY, dividerPaint
        )

        canvas.drawLine(
            (width + backLabelBounds.width()) / 2.0f + spacing16, topLabelY, width.toFloat(),
            topLabelY, dividerPaint
        )

        // front of the store label
        val bottomLabelY = (height + mapHeight) / 2.0f + labelVerticalSpacing
        // Mirrors the back label, one labelVerticalSpacing below the map's bottom edge.
        canvas.drawText(
            frontOfStoreText, width / 2.0f, bottomLabelY + frontLabelBounds.height() / 2f,
            labelPaint
        )

        val frontLabelXEnd = (width - frontLabelBounds.width()) / 2.0f - spacing16
        canvas.drawLine(
            0.0f, bottomLabelY, frontLabelXEnd, bottomLabelY, dividerPaint
        )
        canvas.drawLine(
            (width + frontLabelBounds.width()) / 2.0f + spacing16, bottomLabelY,
            width.toFloat(), bottomLabelY, dividerPaint
        )

        // No tooltip is drawn without a bayOffset, even in snapped mode. Offsets from 0 to 0.49
        // inclusive choose the above variant; everything else, including negative values and
        // values above 1, chooses the below variant.
        productLocationMapPresentationModel.bayOffset?.let {
            if (it in 0f..0.49f) {
                // product in the front half of the map: tooltip goes above the zone marker
                val drawableLeft = zoneX + zoneWidth / 2 + spacing16
                // The background's bottom ends spacing8 below the marker's top, and its left edge
                // is 16dp right of the marker's centre.
                val drawableTop = zoneY - toolTipBgHeight + spacing8
                tooltipAboveDrawable.setBounds(
                    0,
                    0,
                    toolTipBgWidth.toInt(),
                    toolTipBgHeight.toInt()
                )

                canvas.withTranslation(drawableLeft, drawableTop) {
                    tooltipAboveDrawable.draw(this)
                }

                val textLeft = drawableLeft + tooltipPaddingH
                // The text is inset by tooltipPaddingH on both axes inside this background.
                val textTop = drawableTop + tooltipPaddingH

                canvas.withTranslation(textLeft, textTop) {
                    toolTipTextStaticLayout.draw(this)
                }
            } else {
                val drawableLeft = zoneWidth / 2f + zoneX + spacing16
                // Starts at the marker's centre, offset 16dp right and 8dp down, so the tooltip
                // hangs below and beside the marker.
                val drawableTop = zoneHeight / 2f + zoneY + spacing8
                tooltipBelowDrawable.setBounds(
                    0,
                    0,
                    toolTipBgWidth.toInt(),
                    toolTipBgHeight.toInt()
                )

                canvas.withTranslation(drawableLeft, drawableTop) {
                    tooltipBelowDrawable.draw(this)
                }

                val textLeft = drawableLeft + tooltipPaddingH
                // The extra tooltipPaddingV places the additional height from toolTipBgHeight
                // above the text rather than below it.
                val textTop = drawableTop + tooltipPaddingH + tooltipPaddingV

                canvas.withTranslation(textLeft, textTop) {
                    toolTipTextStaticLayout.draw(this)
                }
            }
        }
    }

    /**
     * bayOffset is a fraction of the map height measured from the front (bottom) edge; snapped
     * switches the marker from that fraction to the zone's fixed slot.
     */
    data class ProductLocationMapPresentationModel(
        val zoneLocation: ProductStampPresentationModel.ZoneLocation?,
        val bayOffset: Float?,
        val middleAisleText: String,
        val snapped: Boolean = false
    )
}
