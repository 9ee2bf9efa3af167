/*
 * Shows plain text in a platform TextView hosted inside Compose and turns the patterns
 * LinkifyCompat finds into tappable links. Alignment and the optional text appearance are applied
 * to the remembered view on every recomposition. The update block sets the text and runs
 * linkification again each time.
 */
package app.boost.ui

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import linkify.LinkifyCompat

@Composable
fun LinkText(
    modifier: Modifier = Modifier,
    text: String,
    textAlignment: Int = View.TEXT_ALIGNMENT_CENTER,
    textAppearance: Int? = null
) {
    val context = LocalContext.current
    // Remembered so the same view instance serves as the AndroidView factory across
    // recompositions.
    val textView = remember { TextView(context) }
    textView.apply { this.textAlignment = textAlignment }
        .also {
            textAppearance?.let { appearance ->
                it.setTextAppearance(appearance)
            }
        }

    AndroidView(
        factory = { textView },
        modifier = modifier,
        update = { tv ->
            tv.text = text

            LinkifyCompat.linkifyTextView(tv)
                .also { tv.movementMethod = LinkMovementMethod.getInstance() }
                .also { tv.setLinkTextColor(Color.parseColor("#007837")) }
        }
    )
}
