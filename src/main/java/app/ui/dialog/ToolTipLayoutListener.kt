/*
 * Positions a tooltip after layout. Its triangle is centered on the dialog's anchor point, and its
 * content box is placed on the side given by the dialog's gravity so that it touches the triangle.
 * A second pass then shifts the box along the other axis to keep it inside the screen and its
 * layout margins. All y values are shifted up by the status bar height, which is zero for
 * fullscreen dialogs.
 */
package app.ui.dialog

import android.content.res.Resources
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import nz.co.ixletro.clickcollect.common.views.ToolTipDialog

class ToolTipLayoutListener(
    private val dialog: ToolTipDialog
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Runs after a layout pass, when the triangle and content sizes are measured. It does nothing
     * until the dialog has an anchor location, which is read as x at index 0 and y at index 1.
     */
    @Override
    override fun onGlobalLayout() {
        val anchorView = dialog.anchorLocation ?: return
        val deviceStatusBarHeight = statusBarHeight()

        // Center the triangle on the anchor position
        val triangle = dialog.triangleView
        val parentLayout = dialog.contentLayout

        triangle.setX((anchorView[0] - triangle.width / 2).toFloat())
        triangle.setY(anchorView[1] - triangle.height / 2 - deviceStatusBarHeight.toFloat())
        when(dialog.gravity) {
            ToolTipDialog.Gravity.BOTTOM -> {
                // The content's top sits at the triangle's bottom edge: the triangle's top (anchor
                // y minus half its height, minus the status bar) plus its full height.
                parentLayout.setY(
                    anchorView[1] - triangle.height / 2 - deviceStatusBarHeight + triangle.height.toFloat()
                )
            }
            ToolTipDialog.Gravity.TOP -> {
                // The content's bottom edge meets the triangle's top edge.
                parentLayout.setY(
                    (anchorView[1] - parentLayout.height - deviceStatusBarHeight - triangle.height / 2).toFloat()
                )
            }
            ToolTipDialog.Gravity.LEFT -> {
                // The content's right edge meets the triangle's left edge; LEFT and RIGHT change
                // only x here.
                parentLayout.setX(
                    (anchorView[0] - parentLayout.width - triangle.width / 2).toFloat()
                )
            }
            ToolTipDialog.Gravity.RIGHT -> {
                parentLayout.setX(
                    triangle.width / 2 + anchorView[0].toFloat()
                )
            }
            else -> {}
        }

        /* Prevent ToolTipDialog parent view with part of it placed out of screen bounds */
        val parentLayoutLayoutParams = parentLayout.layoutParams as RelativeLayout.LayoutParams
        when(dialog.gravity) {
            ToolTipDialog.Gravity.BOTTOM, ToolTipDialog.Gravity.TOP -> {
                // For BOTTOM and TOP, the box is centered on the triangle if half its width fits
                // on both sides inside the margins; otherwise it is pinned to the margin of the
                // roomier side. Example: with screen width 1080, triangle center 100, margins of
                // 16 and width 400, leftMaxX is 84 and rightMaxX is 964, so x = 16. With the
                // triangle center at 540, both are 524 and x = 340.
                val actualTriangleXPosition = (triangle.x + triangle.width / 2).toInt()
                val parentWidth = parentLayout.width
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                val minX = actualTriangleXPosition
                val maxX = screenWidth - minX
                val leftMaxX = minX - parentLayoutLayoutParams.leftMargin
                val rightMaxX = maxX - parentLayoutLayoutParams.rightMargin
                when {
                    parentWidth / 2 <= leftMaxX && parentWidth / 2 <= rightMaxX -> {
                        parentLayout.setX((actualTriangleXPosition - parentWidth / 2).toFloat())
                    }
                    leftMaxX > rightMaxX -> {
                        parentLayout.setX(
                            (screenWidth - (parentWidth + parentLayoutLayoutParams.rightMargin)).toFloat()
                        )
                    }
                    else -> {
                        parentLayout.setX(parentLayoutLayoutParams.leftMargin.toFloat())
                    }
                }
            }
            ToolTipDialog.Gravity.LEFT, ToolTipDialog.Gravity.RIGHT -> {
                // For LEFT and RIGHT, maxY is the room above the triangle's center and minY is the
                // room below it down to the screen bottom, less the status bar. The box is
                // centered if it fits; otherwise it is pinned to the bottom or top margin,
                // whichever side has more room.
                val actualTriangleYPosition = (triangle.y + triangle.height / 2).toInt()
                val parentHeight = parentLayout.height
                val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                val minY = screenHeight - statusBarHeight() - actualTriangleYPosition
                val maxY = actualTriangleYPosition
                val topMaxY = maxY - parentLayoutLayoutParams.topMargin
                val bottomMaxY = minY - parentLayoutLayoutParams.bottomMargin
                when {
                    parentHeight / 2 <= topMaxY && parentHeight / 2 <= bottomMaxY -> {
                        parentLayout.y = (actualTriangleYPosition - parentHeight / 2).toFloat()
                    }
                    topMaxY > bottomMaxY -> {
                        parentLayout.y = (
                                screenHeight -
                                        statusBarHeight() -
                                        (parentHeight + parentLayoutLayoutParams.bottomMargin)
                                ).toFloat()
                    }
                    else -> {
                        parentLayout.y = parentLayoutLayoutParams.topMargin.toFloat()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension, and returns 0 when the dialog is
     * fullscreen or when the resource does not exist.
     */
    private fun statusBarHeight(): Int {
        /* No status bar offset when the dialog is full screen */
        if (dialog.isFullscreen()) return 0
        val resources: Resources = dialog.context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }
}
