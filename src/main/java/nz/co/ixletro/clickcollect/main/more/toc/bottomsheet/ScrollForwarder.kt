/*
 * Copies each scroll offset from the web view into the sheet's webViewScrollY field.
 */
package nz.co.ixletro.clickcollect.main.more.toc.bottomsheet

class ScrollForwarder(val sheet: TsCsBottomSheetView) : ObservableWebView.ScrollListener {
    override fun onScrolled(y: Int) {
        sheet.webViewScrollY = y
    }
}
