/*
 * Puts any content view inside an inflated full-screen container whose coordinator holds a bottom
 * sheet frame, and cancels the dialog when that sheet is hidden. All three setContentView
 * overloads go through createContainer, which also gets the sheet's behaviour. setCancelable and
 * setCanceledOnTouchOutside update the flags that outside touches and the accessibility delegate
 * read. behavior stays null until content is set. So a setCancelable call made earlier only stores
 * the flag, and createContainer then copies it into isHideable.
 */
package app.bottomsheet2

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.views.behaviour.BottomSheetAppBarScrollingViewBehaviour

class FullScreenBottomSheetDialog @JvmOverloads constructor(context : Context, theme : Int = NO_THEME) : AppCompatDialog(context, resolveTheme(context, theme)) {

    private val layoutResId = R.layout.countdown_bottom_sheet_dialog
    private var behavior : BottomSheetAppBarScrollingViewBehaviour<FrameLayout>? = null
    internal var cancelable = true
    private var canceledOnTouchOutside = true
    private var windowAttrsRead = false

    companion object {
        const val NO_THEME = 0

        /**
         * NO_THEME (0) looks up bottomSheetDialogTheme in the context theme and uses
         * Theme_Design_Light_BottomSheetDialog if that attribute does not resolve; any other value
         * is used as given.
         */
        private fun resolveTheme(context : Context, theme : Int) : Int {
            return when(theme) {
                NO_THEME -> with(TypedValue()) {
                    if (context.theme.resolveAttribute(R.attr.bottomSheetDialogTheme, this, true)) resourceId else
                    R.style.Theme_Design_Light_BottomSheetDialog}
                else -> theme
            }
        }

        /**
         * Cancels only if the dialog is cancelable and showing. The theme's
         * windowCloseOnTouchOutside is read at most once, defaulting to true, and only if
         * setCanceledOnTouchOutside has not already fixed the value.
         */
        internal fun onOutsideTouch(dialog : FullScreenBottomSheetDialog) {
            with(dialog) {
                if (this.cancelable && isShowing) run {
                    if(!windowAttrsRead) {
                        context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside)).run {
                            canceledOnTouchOutside = getBoolean(0, true)
                            recycle()
                            windowAttrsRead = true
                        }
                    }
                    if(canceledOnTouchOutside) {
                        cancel()
                    }
                }
            }
        }
    }

    /**
     * Hiding the sheet cancels the dialog. isHideable follows cancelable, so a dialog that is not
     * cancelable cannot be swiped to hidden.
     */
    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet : View, newState : Int) {
            if(newState == BottomSheetBehavior.STATE_HIDDEN) {
                cancel()
            }
        }

        override fun onSlide(bottomSheet : View, slideOffset : Float) {

        }
    }

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun setCanceledOnTouchOutside(cancel : Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        // Allowing cancel on outside touch also turns cancelable back on; otherwise onOutsideTouch
        // would ignore the touch.
        if(cancel && !cancelable) cancelable = true
        canceledOnTouchOutside = cancel
        // Marks the value as final so a later outside touch does not replace it with the theme
        // attribute.
        windowAttrsRead = true
    }

    override fun setCancelable(cancel : Boolean) {
        super.setCancelable(cancel)
        if(cancelable != cancel) {
            cancelable = cancel
            // Null until content has been set; in that case createContainer applies the stored
            // flag later.
            behavior?.isHideable = cancel
        }
    }

    override fun setContentView(view : View) = super.setContentView(createContainer(0, view, null))

    override fun setContentView(view : View, params : ViewGroup.LayoutParams?) = super.setContentView(createContainer(0, view, params))

    override fun setContentView(layoutId : Int) = super.setContentView(createContainer(layoutId, null,null))

    private fun createContainer(layoutId : Int, viewP : View?, params : ViewGroup.LayoutParams?) : FrameLayout {
        val container = View.inflate(context, layoutResId, null) as FrameLayout
        val coordinator = container.findViewById<CoordinatorLayout>(R.id.coordinator)

        // A layout id is inflated against the coordinator for its layout params without being
        // attached. An explicit view takes priority. setContentView(view) passes 0 for the id.
        val view = if(layoutId != 0 && viewP == null) layoutInflater.inflate(layoutId, coordinator, false) else viewP

        val bottomSheet = coordinator.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        // The sheet's behaviour comes from the layout; hook our callback into it
        behavior = (bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams)?.let { params ->
            (params.behavior as? BottomSheetAppBarScrollingViewBehaviour<FrameLayout>)?.apply {
                addBottomSheetCallback(sheetCallback)
                isHideable = cancelable
            }?: throw IllegalArgumentException("The view is not associated with BottomSheetAppBarScrollingViewBehaviour")
        }?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")

        if(params == null) bottomSheet.addView(view) else bottomSheet.addView(view, params)

        // A tap on the area outside the sheet is treated as an outside touch.
        coordinator.findViewById<View>(R.id.touch_outside).setOnClickListener{ onOutsideTouch(this) }
        ViewCompat.setAccessibilityDelegate(bottomSheet, SheetAccessibilityDelegate(this))

        // Consume touches on the sheet so they don't reach the outside area
        bottomSheet.setOnTouchListener { _, _ -> true }
        return container
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        //Make dialog fill the screen and resize for the keyboard
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the sheet begins collapsed each time the dialog is shown again.
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
