package app.ui.dialog

import android.view.View

/**
 * Click listener of the login sheet's close button: hands the click to the sheet's onButtonClick.
 */
class OrdersUiState(private val fragment: UserLoginBottomSheet) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.onButtonClick(view)
    }
}
