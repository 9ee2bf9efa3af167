/*
 * Bottom sheet with a title, a body text and an optional large icon. The base fragment gets the
 * layout and an expanded peek state; the content is bound in onViewCreated, while bindContent is
 * left empty.
 */
package bottomsheets

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.ui.dialog.BaseBottomSheetFragment
import nz.co.ixletro.android.pickup.R

/**
 * The title, body and icon are kept in the arguments, so the sheet that the fragment manager
 * restores shows them too.
 */
internal class InformationalBottomSheet() : BaseBottomSheetFragment(R.layout.bottom_sheet_informational, BaseBottomSheetFragment.PeekState.Expanded) {

    /**
     * iconResId may be null, and the bundle then holds a null entry.
     */
    constructor(title: String, body: String, iconResId: Int?) : this() {
        arguments = bundleOf("title" to title, "body" to body, "iconResId" to iconResId)
    }

    private val title: String get() = requireArguments().getString("title").orEmpty()
    private val body: String get() = requireArguments().getString("body").orEmpty()
    /**
     * The untyped get is used because the entry is a nullable Int; the cast gives null when the
     * entry is null or absent.
     */
    @Suppress("DEPRECATION")
    private val iconResId: Int? get() = requireArguments().get("iconResId") as Int?

    override fun bindContent(rootView: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleText = view.requireViewById<TextView>(R.id.titleTextView)
        val bodyText = view.requireViewById<TextView>(R.id.bodyTextView)
        val iconImageView = view.requireViewById<ImageView>(R.id.largeIconImageView)

        titleText.text = title
        bodyText.text = body

        // With no icon, the image keeps the visibility the layout gives it.
        iconResId?.let {
            iconImageView.setImageResource(it)
            iconImageView.visibility = View.VISIBLE
        }

    }
}
