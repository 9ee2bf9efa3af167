/*
 * Holds the views of an FAQ row, found by id through viewById delegates. BaseFaqItemModel fills
 * them: textView and htmlView take turns showing the answer inside answerContent.
 */
package app.orders.epoxy

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

internal class FaqItemHolder : EpoxyViewHolder() {

    val header: TextView by viewById(R.id.header)
    val questionContent: ViewGroup by viewById(R.id.question_content)
    val answerContent: ViewGroup by viewById(R.id.answer_content)
    val question: TextView by viewById(R.id.question)
    val textView: TextView by viewById(R.id.textView)
    val link: TextView by viewById(R.id.link)
    val chevron: ImageView by viewById(R.id.chevron)
    val htmlView: WebView by viewById(R.id.htmlView)

}
