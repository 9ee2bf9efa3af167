/*
 * Collects the sheet view model's content flow and loads each non-empty HTML string into the
 * sheet's web view.
 */
package app.privivio

import nz.co.ixletro.clickcollect.main.more.toc.bottomsheet.TsCsBottomSheetView

class ContentLoadCoroutine(private val sheet: TsCsBottomSheetView) {
    suspend operator fun invoke() {
        sheet.viewModel.content.collect {
            if (it.isNotEmpty()) {
                sheet.webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
            }
        }
    }
}
