/*
 * Renders annotated text with BasicText and reports each tap as a character offset into that text.
 * Every layout result from onTextLayout is stored in remembered state before being passed on to
 * the caller's own callback. The tap handler reads that stored layout to turn the touch position
 * into an offset, so taps only work once a layout has happened.
 */
package app.boost.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun ClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onClick: (Int) -> Unit
) {
    // Holds the most recent layout and stays null until the first layout pass, so taps that arrive
    // before it are dropped.
    val layoutResult = remember {
        mutableStateOf<TextLayoutResult?>(null)
    }

    BasicText(
        text = text,
        modifier = modifier.pointerInput(onClick) {
            // The pointerInput key is onClick, so passing a new callback restarts this detector
            // instead of calling an old one.
            detectTapGestures { pos ->
                if (layoutResult.value != null) {
                    onClick(layoutResult.value!!.getOffsetForPosition(pos))
                }
            }
        },
        style = style,
        onTextLayout = {
            layoutResult.value = it
            onTextLayout(it)
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = inlineContent
    )
}
