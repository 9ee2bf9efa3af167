/*
 * Binds one FAQ row: an optional section header, the question with a chevron, an answer shown
 * either as plain text or as HTML in a WebView, and an optional link. The expanded state, header
 * and both callbacks arrive as Epoxy attributes. Question taps go to faqClickListener, and link
 * taps go through FaqLinkClickListener, which reads this model's faq and linkClickListener when
 * the tap happens. Holders are recycled, so bind sets visibility explicitly for the header, answer
 * area and link.
 */
package app.orders.epoxy

import android.view.View
import android.webkit.WebSettings
import app.epoxy.VerticalSpacingModel
import logging.Logger2
import com.airbnb.epoxy.EpoxyAttribute
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.more.faq.model.Faq
import nz.co.ixletro.clickcollect.main.more.faq.model.FaqContentType
import nz.co.ixletro.clickcollect.main.more.faq.model.Link
import nz.co.ixletro.clickcollect.main.more.faq.model.getContentType
import app.util.hide

internal abstract class BaseFaqItemModel : VerticalSpacingModel<FaqItemHolder>() {

    /**
     * Must be assigned before bind, which reads it at once; the link listener also reads it later,
     * on each click.
     */
    @EpoxyAttribute
    lateinit var faq: Faq

    @EpoxyAttribute
    var expanded: Boolean = false

    @EpoxyAttribute
    var headerVisible: Boolean = false

    @EpoxyAttribute
    var headerText: String? = null

    @EpoxyAttribute
    var faqClickListener: ((Faq) -> Unit)? = null

    @EpoxyAttribute
    var linkClickListener: ((Link) -> Unit)? = null

    override fun bind(holder: FaqItemHolder) {
        super.bind(holder)

        holder.header.visibility = if (headerVisible) View.VISIBLE else View.GONE
        holder.header.setText(headerText)

        holder.question.setText(faq.question)
        // Passes this model's faq to the callback; with no listener set, the tap does nothing.
        holder.questionContent.setOnClickListener {
            faqClickListener?.invoke(faq)
        }

        // A single down-chevron icon serves both states: expanded rows rotate it 180 degrees to
        // point up.
        val rotation = if (expanded) 180f else 0f
        val chevronResource = R.drawable.ic_chevron_down
        holder.chevron.setImageResource(chevronResource)
        holder.chevron.rotation = rotation

        val faqContentType = faq.getContentType()
        // Each known type hides the other view, so a recycled holder never shows both text and
        // HTML.
        when (faqContentType) {
            FaqContentType.TEXT -> {
                holder.htmlView.hide()
                holder.textView.visibility = View.VISIBLE
                holder.textView.text = faq.answer
            }
            FaqContentType.HTML -> {
                holder.textView.hide()
                holder.htmlView.visibility = View.VISIBLE
                holder.htmlView.settings.apply {
                    domStorageEnabled = true
                    cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                    allowFileAccess = true
                }
                // The answer is loaded as inline HTML with no base URL, encoded as UTF-8.
                holder.htmlView.loadDataWithBaseURL(null, faq.answer, "text/html", "UTF-8", null)
            }
            else -> Logger2.log("Unknown content type for Order FAQ: [%s]", faq.answer)
        }

        // The answer is bound even when collapsed, so toggling expanded only changes this
        // visibility.
        holder.answerContent.visibility = if (expanded) View.VISIBLE else View.GONE

        holder.link.text = faq.link?.text
        holder.link.visibility = if (faq.link == null) View.GONE else View.VISIBLE
        // The listener keeps the model rather than the Link, so it uses whatever faq.link holds at
        // click time.
        holder.link.setOnClickListener(FaqLinkClickListener(this))
    }

}
