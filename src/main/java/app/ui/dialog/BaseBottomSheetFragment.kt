/*
 * Base for bottom sheets built from a single layout. The dialog always uses the sheet theme, and
 * its show listener applies initialPeekState to the sheet behavior. onCreateView inflates the
 * layout without attaching it, then hands the root to the subclass hooks.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nz.co.ixletro.android.pickup.R

abstract class BaseBottomSheetFragment(
	@LayoutRes private val layoutRes: Int,
	val initialPeekState: PeekState,
) : BottomSheetDialogFragment() {

	final override fun getTheme(): Int = R.style.AppTheme_BottomSheetDialog

	sealed class PeekState {

		object Collapsed : PeekState()

		object Expanded : PeekState()

		object Fixed : PeekState()

		object Shown : PeekState()

		object HalfExpanded : PeekState()

		object Hidden : PeekState()
	}

	final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
		BottomSheetDialog(requireContext(), theme).apply {
			setOnShowListener(BottomSheetShowListener(this, this@BaseBottomSheetFragment))
		}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View =
		inflater.inflate(
			layoutRes,
			container,
			false,
		).apply {
			// bindContent runs before onContentViewCreated, so the second hook, which does nothing
			// by default, sees already bound content.
			bindContent(this)
			onContentViewCreated(this)
		}

	protected abstract fun bindContent(rootView: View)

	protected open fun onContentViewCreated(rootView: View) = Unit
}
