/*
 * Info sheet telling the user when data was last updated and when it syncs. The host sets
 * lastUpdatedMillis and syncAtText before the view is created. onCreateView then chooses a time
 * format by the update's age and colors the sync text inside a formatted help string. It inflates
 * and fills its own binding rather than using bindContent, which does nothing.
 */
package app.editlist

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.SyncTextBinding
import androidx.core.content.ContextCompat
import app.ui.dialog.BaseBottomSheetFragment
import app.ui.dialog.BaseBottomSheetFragment.PeekState
import app.util.dateTimeFormat
import app.util.longTimeFormat
import app.util.shortTimeFormat
import nz.co.ixletro.android.pickup.R

class LastUpdatedInfoSheet : BaseBottomSheetFragment(R.layout.fragment_last_updated_info,
        PeekState.Fixed) {

    lateinit var binding: SyncTextBinding
    var syncAtText: String = ""
    /**
     * Epoch milliseconds of the last update; left at -1, timeAgo exceeds a week and the date-time
     * branch is used.
     */
    var lastUpdatedMillis = -1L

    override fun bindContent(rootView: View) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_last_updated_info,
                container,
                false)

        // Last updated message.
        binding.titleView.text = lastUpdatedMillis.run {
            val context = requireContext()
            // Age in milliseconds, compared against whole-day boundaries: for example 90,000,000
            // ms, which is 25 hours, is not under 86,400,000, so it takes the yesterday branch.
            val timeAgo = System.currentTimeMillis() - lastUpdatedMillis
            when {
                // Under 24 hours
                timeAgo < 86_400_000L -> {
                    // Inside run, this is lastUpdatedMillis, so every branch formats the update
                    // time itself, not its age.
                    context.getString(R.string.last_updated_help_text, shortTimeFormat.format(this))
                }
                // Under 48 hours: yesterday
                timeAgo < 172_800_000L -> {
                    context.getString(R.string.last_updated_yesterday_help_text, shortTimeFormat.format(this))
                }
                // Under a week
                timeAgo < 604_800_000L -> {
                    context.getString(R.string.last_updated_help_text, longTimeFormat.format(this))
                }
                // A week or more
                else -> {
                    context.getString(R.string.last_updated_help_text, dateTimeFormat.format(this))
                }
            }
        }

        // Sync help text.
        var info = requireContext().getString(R.string.last_updated_help_info_text, syncAtText)
        // The highlight starts at a fixed character offset and spans syncAtText's length, so it
        // lines up only when the formatted string places syncAtText at offset 64. setSpan throws
        // if the end passes the string's length.
        val fixedTextHighlightStart = 64
        val fixedTextHighlightEnd = fixedTextHighlightStart + syncAtText.length
        val colorGreen = ContextCompat.getColor(requireContext(), R.color.dark_sky_blue)
        val builder = SpannableString(info)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge.
        builder.setSpan(ForegroundColorSpan(colorGreen), fixedTextHighlightStart, fixedTextHighlightEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.subtitleView.text = builder

        return binding.root
    }

}
