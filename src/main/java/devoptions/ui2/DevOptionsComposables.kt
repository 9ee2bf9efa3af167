/*
 * Builds the developer options screen in Compose. devOptionsScreen wraps a Scaffold in
 * MaterialTheme, with devOptionsScaffold as the top bar and ScaffoldContent as the body. The row
 * helpers lay out their text through titledRow, which draws a bold title above a faded, indented
 * subtitle. sectionHeader and divider share one 10% black tint. Callbacks pass down unchanged from
 * devOptionsScreen's parameters, and the only state kept here is the remembered click handler in
 * switchRow.
 */
package devoptions.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.boost.ui.TopAppBar
import app.ui.markAsTestable
import app.ui.testTag

import devoptions.ui.DevOptionsUiState
import devoptions.ui.DevSwitchUiState
import devoptions.ui.InfoUiState

import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.more.devoptions.ToolboxAction
import nz.co.ixletro.clickcollect.main.more.devoptions.TopBarAction

object DevOptionsComposables {
    /**
     * Shows item.value as the bold title and item.name as the subtitle. item.name is also the test
     * tag, so two items with the same name share a tag. The whole row is the click target and is
     * announced as a button, and weight(1f) gives the text the full row width.
     */
    @Composable
    fun clickableItem(item: InfoUiState, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .clickable(role = Role.Button, onClick = onClick)
                .testTag(item.name),
        ) {
            titledRow(
                title = item.value,
                subtitle = item.name,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
            )
        }
    }

    /**
     * Changes are reported through onCheckedChange in two ways. The Switch passes its own new
     * value, while a tap on the row goes through a ToggleInvoker built from the same callback and
     * the current checked value. The title doubles as the test tag.
     */
    @Composable
    fun switchRow(
        title: String,
        subtitle: String,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
    ) {
        // Keyed on both the callback and checked, so a new invoker is made only when either of
        // them changes.
        val onClick = remember(onCheckedChange, checked) {
            ToggleInvoker(
                onCheckedChange,
                checked,
            )
        }

        Row(
            modifier = Modifier
                .clickable(role = Role.Switch, onClick = onClick)
                .testTag(title),
        ) {
            titledRow(
                title = title,
                subtitle = subtitle,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
            )
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
            )
        }
    }

    /**
     * Draws a hairline in 10% opaque black, the same tint sectionHeader uses for its background.
     */
    @Composable
    fun divider() {
        val dividerColor = Color.Black.copy(alpha = 0.1f)
        Divider(
            color = dividerColor,
        )
    }

    /**
     * Builds one Text from the ambient text style. The title is drawn in bold, and the subtitle
     * follows as a separate paragraph.
     */
    @Composable
    fun titledRow(
        title: String,
        subtitle: String,
        modifier: Modifier = Modifier,
    ) {
        val style = LocalTextStyle.current
        Text(
            text = buildAnnotatedString {
                withStyle(style.toSpanStyle().copy(fontWeight = FontWeight.Bold)) {
                    append(title)
                }
                // The faded subtitle colour stays pushed around the indented paragraph
                pushStyle(style.toSpanStyle().copy(color = style.color.copy(alpha = 0.3f)))
                // A paragraph style puts the subtitle in its own paragraph below the title. Both
                // indents are 16sp, so wrapped lines line up with the first line.
                withStyle(style.toParagraphStyle().copy(textIndent = TextIndent(firstLine = 16.sp, restLine = 16.sp))) {
                    append(subtitle)
                }
                // Pops the faded colour pushed above, which ends it after the subtitle.
                pop()
            },
            modifier = modifier
                .padding(
                    start = 24.dp,
                    end = 12.dp,
                ),
        )
    }

    /**
     * Titles the top bar from the developer_options string resource. TopBarActions is built from
     * the action list and its callback, then invoked with the actions slot's scope as receiver.
     */
    @Composable
    fun devOptionsScaffold(
        topBarActions: List<TopBarAction>,
        topBarAction: (TopBarAction) -> Unit,
        back: () -> Unit,
    ) {
        val stringResource = stringResource(id = R.string.developer_options)
        TopAppBar(
            topAppBarText = stringResource,
            actions = {
                TopBarActions(
                    topBarActions,
                    topBarAction,
                )(this)
            },
            onBackPressed = back,
        )
    }

    @Composable
    fun testTaggedButton(
        text: String,
        testTag: String,
        onClick: () -> Unit,
    ) {
        TextButton(
            onClick = onClick,
            modifier = Modifier
                .testTag(testTag)
                .fillMaxWidth(),
        ) {
            Text(text = text)
        }
    }

    /**
     * Entry composable. state.topBarActions is the only field of state read here directly; the
     * whole state object goes on to ScaffoldContent.
     */
    @Composable
    fun devOptionsScreen(
        state: DevOptionsUiState,
        onDevSwitchToggled: (Boolean, DevSwitchUiState) -> Unit,
        onTopBarActionClicked: (TopBarAction) -> Unit,
        onToolboxActionClicked: (ToolboxAction) -> Unit,
        onBackPressed: () -> Unit,
        onInfoUiStateClicked: (InfoUiState) -> Unit,
    ) {
        // The Scaffold content lambda receives the inner padding as it, which is passed to the
        // ScaffoldContent instance.
        MaterialTheme(
            content = {
                Scaffold(
                    modifier = Modifier.markAsTestable(),
                    topBar = {
                        devOptionsScaffold(
                            topBarActions = state.topBarActions,
                            topBarAction = onTopBarActionClicked,
                            back = onBackPressed,
                        )
                    },
                    content = {
                        ScaffoldContent(
                            state,
                            onDevSwitchToggled,
                            onToolboxActionClicked,
                            onInfoUiStateClicked,
                        )(it)
                    },
                )
            },
        )
    }

    /**
     * Draws a header strip capped at 48dp tall and filled with the divider tint. The divider is
     * emitted after the Surface, so in a vertical layout it sits beneath the header.
     */
    @Composable
    fun sectionHeader(title: String) {
        Surface(
            modifier = Modifier
                .heightIn(max = 48.dp)
                .fillMaxWidth(),
            color = Color.Black.copy(alpha = 0.1f),
        ) {
            // TitleText is built for the title and invoked inside the Surface content.
            TitleText(title)()
        }
        divider()
    }
}
