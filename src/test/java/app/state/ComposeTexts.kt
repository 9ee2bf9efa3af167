package app.state

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The texts under [view] that are shown: its Compose content and its text views. */
fun texts(view: View): List<String> = nodes(view)
    .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } } + viewTexts(view)

private fun viewTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Taps the innermost clickable Compose node under [view] that holds [text], itself or in its children. */
fun clickText(view: View, text: String) {
    val node = nodes(view).last { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
        flatten(node).any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { t -> t.text } == text } }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Taps the clickable Compose node under [view] whose test tag is [tag]. */
fun clickTag(view: View, tag: String) {
    val node = nodes(view).first { node -> node.config.getOrNull(SemanticsProperties.TestTag) == tag &&
        node.config.getOrNull(SemanticsActions.OnClick) != null }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Scrolls the first scrollable Compose list under [view] down, a step and a few frames at a time, until [text] shows. */
fun scrollToText(view: View, text: String) {
    repeat(20) {
        if (text in texts(view)) return
        val list = nodes(view).first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
        list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f)
        var frames = 0
        idleMainLooperUntil { text in texts(view) || ++frames > 3 }
    }
}

/** The Compose semantics nodes under [view] that are shown, each root's whole tree. */
fun nodes(view: View): List<SemanticsNode> = when {
    !view.isShown -> emptyList()
    view is ViewRootForTest -> flatten(view.semanticsOwner.unmergedRootSemanticsNode)
    view is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
    else -> emptyList()
}

private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

/** Scrolls each scrollable Compose node under [view] on by [pixels], as a swipe up does; the next frame shows what came in. */
fun scroll(view: View, pixels: Float = 300f) = nodes(view).mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy) }
    .forEach { it.action!!.invoke(0f, pixels) }
