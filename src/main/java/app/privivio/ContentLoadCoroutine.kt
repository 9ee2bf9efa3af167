package app.privivio

import coroutines.suspendCollect
import nz.co.ixletro.clickcollect.main.more.toc.bottomsheet.TsCsBottomSheetView

class ContentLoadCoroutine(private val sheet: TsCsBottomSheetView) {
    suspend operator fun invoke() {
        sheet.viewModel.content.suspendCollect {
            // Empty content is skipped so the WebView keeps whatever page it already shows.
            if (it.isNotEmpty()) {
                sheet.webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
            }
        }
    }
}
