/*
 * Click listener whose behavior is chosen by the type code given at construction.
 */
package app.ui.dialog

import android.view.View
import app.barcode.ScanResult2
import app.barcode.TryAgainSheet

class ViewClickListener(private val contextMenuListener: View.OnCreateContextMenuListener, private val type: Int) : View.OnClickListener {

	override fun onClick(view: View?) {
		when (type) {
			0 -> {
				com.google.android.material.search.r_2.a(contextMenuListener)
				throw NullPointerException()
			}
			else -> {
				// Any type other than 0 requires the listener to be a TryAgainSheet, or this cast
				// throws; the click then sets Dismiss on its scanner state.
				contextMenuListener as TryAgainSheet
				contextMenuListener.scannerViewModel.value.stateLiveData.setValue(ScanResult2.Dismiss)
			}
		}
	}
}
