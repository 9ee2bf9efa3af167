/*
 * Composables for the FAQ screen: a scaffold with a top bar wired to the view model for back
 * navigation, an error message that fades in while the view model's error flow is true, and a lazy
 * list built by FaqLazyListBuilder from the collected FAQ state. On entry the list jumps once to a
 * requested index, but only after layout reports enough items to reach it. SectionItem draws one
 * section's title and its questions as rows, and each row keeps its own expanded flag, which a tap
 * toggles to fade the answer in or out. Smaller helpers supply a padding-based spacer, the error
 * message and a fading contact panel.
 */
package account.faq

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fonts.TextStylePresets.textStylePreset38
import app.fonts.TextStylePresets.textStylePreset40
import app.boost.ui.titleDescription
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.more.faq.model.Faq
import nz.co.ixletro.clickcollect.main.more.faq.model.Section
import app.ui.compose.TopAppBar

@Composable
fun FaqScreen(
    vm: FaqViewModelContract,
    scrollIndex: Int
) {
    Scaffold(
        topBar = {
            TopAppBar(
                stringResource(R.string.help_faq_text),
                NavigateBackAction(vm)
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Placed first in the column, so the error message pushes the list down while it
                // is visible instead of covering it.
                AnimatedVisibility(
                    visible = vm.getError().collectAsState().value,
                    content = {
                        ErrorState()
                    }
                )

                val coroutineScope = rememberCoroutineScope()
                val listState = rememberLazyListState()
                // Starts true only for a positive index, so a scrollIndex of 0 never triggers a
                // scroll; it is cleared after the first scroll so later layout changes do not pull
                // the list back.
                val showButton = remember { mutableStateOf(scrollIndex > 0) }

                // Scrolls once to the requested item as soon as the list holds more than 4 items
                LaunchedEffect(listState) {
                    // snapshotFlow re-emits whenever the layout info read inside it changes, and
                    // distinctUntilChanged drops repeats, so the check runs again as items load
                    // rather than only on the first frame.
                    snapshotFlow { listState.layoutInfo }
                        .distinctUntilChanged()
                        .collect {
                            if (listState.layoutInfo.totalItemsCount > 4) {
                                if (showButton.value) {
                                    coroutineScope.launch {
                                        listState.scrollToItem(scrollIndex)
                                        showButton.value = false
                                    }
                                }
                            }
                        }
                }

                // Collected as state so the list builder recomposes whenever the view model
                // publishes a new FAQ list.
                val faqsState = vm.getFaqs().collectAsState()

                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
                    state = listState,
                    content = FaqLazyListBuilder(faqsState, vm)
                )
            }
        }
    )
}

@Composable
fun Spacer(height: Float = 16f) {
    // Padding on all four sides of an empty Spacer gives it twice the value in each direction, so
    // Spacer(8f) leaves a 16dp by 16dp gap. The named modifier argument selects the foundation
    // Spacer, not this overload.
    Spacer(modifier = Modifier.padding(height.dp))
}

@Composable
fun AnimatedPanel(onPhoneClick: (String) -> Unit,
                          onEmailClick: (String) -> Unit) {
    // The fade starts at 40% opacity and runs for 850ms, so the contact content never starts fully
    // invisible.
    return AnimatedVisibility(
        visible = true,
        enter = fadeIn(animationSpec = tween(durationMillis = 850), initialAlpha = 0.4f),
        content = {
            ContactUsContent(onPhoneClick, onEmailClick)
        }
    )
}

@Composable
fun ErrorState() {
    titleDescription(
        stringResource(R.string.faq_error_title),
        stringResource(R.string.faq_error_text),
        Modifier.padding(start = 20.dp, top = 16.dp, end = 16.dp)
    )
}

@Composable
fun SectionItem(section: Section, viewModel: FaqViewModelContract) {
    Spacer(4f)

    Text(
        text = section.title,
        color = colorResource(id = R.color.greys_limited_spruce),
        style = textStylePreset38
    )

    Spacer(8f)

    section.faqs.forEach { faq ->
        Column(
            modifier = Modifier
                .background(color = colorResource(id = R.color.alabaster), shape = RectangleShape)
                .fillMaxWidth()
        ) {
            // remember is called inside the loop, so each FAQ row gets its own flag tied to its
            // position in composition, and every row starts collapsed.
            val expandedState = remember { mutableStateOf(false) }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = {
                        expandedState.value = !expandedState.value
                    })
            ) {
                Text(
                    text = faq.question,
                    modifier = Modifier
                        .padding(12.dp)
                        .weight(8f),
                    color = colorResource(id = R.color.greys_limited_spruce),
                    style = textStylePreset40,
                )

                Image(
                    painter = painterResource(id = R.drawable.ic_baseline_keyboard_arrow_up_24),
                    contentDescription = "",
                    modifier = Modifier
                        .width(48.dp)
                        .height(48.dp)
                        .weight(1f)
                        .padding(top = 6.dp, end = 10.dp)
                        .rotate(if (expandedState.value) 0f else 180f),
                    contentScale = ContentScale.Fit
                )
            }

            Column {
                // Fading in from 40% opacity but out over only 150ms makes closing an answer
                // quicker than opening it.
                AnimatedVisibility(
                    visible = expandedState.value,
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(animationSpec = tween(durationMillis = 150)),
                    content = {
                        FaqAnswerContent(faq, viewModel)
                    }
                )
            }
        }

        Spacer(8f)
    }
}
