package bottomsheets

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.dialog.BaseBottomSheetFragment
import nz.co.ixletro.android.pickup.R

internal class InformationalBottomSheet(
    private val title: String,
    private val body: String,
    private val iconResId: Int?
) : BaseBottomSheetFragment(R.layout.bottom_sheet_informational, BaseBottomSheetFragment.PeekState.Expanded) {

    /**
     * Left empty; all content is bound in onViewCreated.
     */
    override fun bindContent(rootView: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleText = view.requireViewById<TextView>(R.id.titleTextView)
        val bodyText = view.requireViewById<TextView>(R.id.bodyTextView)
        val iconImageView = view.requireViewById<ImageView>(R.id.largeIconImageView)

        titleText.text = title
        bodyText.text = body

        // The icon is only set and made visible when an id is given; otherwise the image view
        // keeps its layout visibility.
        iconResId?.let {
            iconImageView.setImageResource(it)
            iconImageView.visibility = View.VISIBLE
        }

    }
}
