package app.ui.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatCheckedTextView
import nz.co.ixletro.clickcollect.common.views.ChipView

class ChipCheckView(
	private val chipView: ChipView<*>,
	context: Context
) : AppCompatCheckedTextView(context, null) {

	/**
	 * A chip view that is not selectable never shows as checked, whatever is passed. The
	 * CheckedTextView constructor calls this before chipView is set; that first call passes as is.
	 */
	override fun setChecked(checked: Boolean) {
		val owner: ChipView<*>? = chipView
		super.setChecked((owner == null || owner.selectable) && checked)
	}
}
