package app.ui.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatCheckedTextView
import nz.co.ixletro.clickcollect.common.views.ChipView

class ChipCheckView(
	private val chipView: ChipView<*>,
	context: Context
) : AppCompatCheckedTextView(context, null) {

	/**
	 * A chip view that is not selectable never shows as checked, whatever is passed.
	 */
	override fun setChecked(checked: Boolean) {
		super.setChecked(chipView.selectable && checked)
	}
}
