/*
 * Builds the Compose UI for the terms screen from LegalViewModel state. A Scaffold holds a top
 * bar, an error panel that animates in and out with the view model's error flag, and a scrolling
 * column that hosts a WebView built by TermsWebViewFactory once the HTML content is non-empty.
 * Both error and content are read as State, so the screen recomposes when either changes, and user
 * actions go back through vm.onEvent.
 */
package app.terms

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.boost.ui.titleDescription
import app.ui.compose.TopAppBar
import nz.co.ixletro.android.pickup.R

object TermsComposables {
    @Composable
    fun termsAndConditionsScreen(vm: LegalViewModel) {
        Scaffold(
            topBar = {
                TopAppBar(stringResource(id = R.string.more_ts_and_cs)) {
                    // The top bar's callback dispatches UserAction.Load to the view model instead
                    // of handling anything locally.
                    vm.onEvent(LegalEvent.UserAction.Load)
                }
            }
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val error by vm.error.collectAsState()
                    // Visibility follows the view model's boolean error flow, and the panel body
                    // comes from AnimatedContentHolder, which calls errorContent.
                    AnimatedVisibility(
                        visible = error,
                        content = AnimatedContentHolder.animatedContent
                    )

                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .fillMaxSize(1f)
                            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        val html: State<String> = vm.content.collectAsState()
                        // While content is the empty string, no WebView is created. Once HTML
                        // arrives, AndroidView calls the factory only when the view is first
                        // created, not on later recompositions, so the factory receives the State
                        // holder rather than a snapshot string.
                        if (html.value.isNotEmpty()) {
                            AndroidView(
                                factory = TermsWebViewFactory(html, vm)
                            )
                        }
                    }
                    spacer(height = 8.dp)
                }
            }
        }
    }

    /**
     * Modifier.padding pads all four sides of an otherwise empty Spacer, so the default 16.dp
     * gives a 32dp square, and the 8.dp call after the content takes 16dp vertically.
     */
    @Composable
    fun spacer(height: Dp = 16.dp) = Spacer(modifier = Modifier.padding(height))

    @Composable
    fun errorContent() {
        val title = stringResource(id = R.string.tscs_error_title)
        val description = stringResource(id = R.string.faq_error_text)
        titleDescription(
            title,
            description,
            modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 16.dp)
        )
    }
}
