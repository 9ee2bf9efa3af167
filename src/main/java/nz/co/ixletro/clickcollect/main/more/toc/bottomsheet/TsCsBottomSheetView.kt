/*
 * Shows a web view in a bottom sheet dialog: the view inflates its layout into itself and becomes
 * the dialog's content. Construction wires up the close button, a sheet state callback, scroll
 * tracking through ScrollForwarder, the web view settings and a show listener, then starts loading
 * content on the main dispatcher. The companion's expandOnShow opens the sheet at full height,
 * expanded and no longer draggable.
 */
package nz.co.ixletro.clickcollect.main.more.toc.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.fullstory.instrumentation.InstrumentInjector
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.privivio.ContentLoadCoroutine
import app.privivio.DismissClickListener
import app.privivio.LinkHandlingWebViewClient
import app.privivio.SheetStateCallback
import app.privivio.ShowListener
import app.privivio.ViewModelDelegate

import app.terms.LegalViewModel

import app.ui.helpers.PointerFixTouchListener
import app.ui.helpers.WebViewConfigurer

import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.base.mvvm.BaseActivity

class TsCsBottomSheetView(context: BaseActivity) : FrameLayout(context) {

    val viewModel: LegalViewModel by ViewModelDelegate()
    val webView: ObservableWebView
    val dialog = BottomSheetDialog(context)
    /**
     * Latest top offset of the web view, written by ScrollForwarder on every scroll.
     */
    var webViewScrollY = 0
    var expanded = false
    /**
     * -1 lies outside the BottomSheetBehavior state constants, which are all positive.
     */
    var lastState: Int = -1

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_webview, this, true)
        webView = view.requireViewById(R.id.webView)
        view.requireViewById<View>(R.id.close_btn).setOnClickListener(DismissClickListener(this))

        // This must come before the parent lookup below, because parent is only set once the
        // dialog holds this view; if there is no parent, no state callback is added.
        dialog.setContentView(this)

        dialog.window?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)

        (parent as? View)?.let { parentView ->
            val behavior = BottomSheetBehavior.from(parentView)
            behavior.addBottomSheetCallback(SheetStateCallback(this, behavior))
        }

        webView.onScrollChangedCallback = ScrollForwarder(this)
        InstrumentInjector.setWebViewClient(webView, LinkHandlingWebViewClient(this))
        WebViewConfigurer.configure(webView)
        webView.setOnTouchListener(PointerFixTouchListener())
        webView.settings.javaScriptEnabled = true
        webView.isVerticalScrollBarEnabled = false
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        // Loads the content on the main thread
        val block = ContentLoadCoroutine(this)
        CoroutineScope(Dispatchers.Main).launch { block() }

        dialog.setOnShowListener(ShowListener(this))
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        // MATCH_PARENT makes the sheet container fill the dialog's height instead of wrapping its
        // content.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    companion object {
        fun expandOnShow(sheet: TsCsBottomSheetView) {
            // If the dialog has no sheet container, nothing is changed.
            sheet.dialog.findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                sheet.setupFullHeight(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With dragging turned off, swipes no longer move or collapse the sheet.
                behavior.isDraggable = false
            }
        }
    }
}
