/*
 * Renders the privacy policy screen from a view model that is its only state source. The back
 * button sends BackPressed, an error message follows the error flow, and a scrolling column hosts
 * a WebView once policy HTML has arrived. Link taps inside that WebView reach the view model
 * through LegalWebViewClient instead of navigating within the page.
 */
package privacy

import android.view.View
import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import nz.co.ixletro.android.pickup.R
import app.ui.compose.TopAppBar
import app.ui.helpers.WebViewConfigurer
import app.boost.ui.titleDescription

@Composable
fun PrivacyPolicyScreen(vm: PrivacyViewModel) {
    Scaffold(
        topBar = {
            TopAppBar(
                topAppBarText = stringResource(id = R.string.more_privacy_policy),
                onBackPressed = { vm.onEvent(LegalEvent.UiEvent.BackPressed) }
            )
        },
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Shown only while the error flow is true, which the view model sets when fetching
                // the policy text fails.
                AnimatedVisibility(
                    visible = vm.error.collectAsState().value,
                    content = {
                        ErrorContent()
                    })
                val modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxWidth()
                Column(
                    modifier = modifier
                        .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The WebView is built only once the text is non-empty, because the empty
                    // initial value means nothing has loaded yet.
                    val privacyText = vm.getPrivacyText().collectAsState()
                    if (privacyText.value.isNotEmpty()) {
                        // The factory runs once when the view enters composition, so it loads the
                        // HTML held at that moment; with no update block, later changes to the
                        // flow do not reload the page.
                        AndroidView(factory = { context ->
                            WebView(context).apply {
                                webViewClient = LegalWebViewClient(vm)
                                WebViewConfigurer.configure(this)
                                // Set after WebViewConfigurer.configure, so this value wins if the
                                // configurer also sets JavaScript.
                                settings.javaScriptEnabled = true
                                isVerticalScrollBarEnabled = false
                                scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                                // With no base URL or history URL, the HTML string is loaded
                                // directly as UTF-8 text/html.
                                loadDataWithBaseURL(
                                    null, privacyText.value, "text/html", "utf-8", null
                                )
                            }
                        })
                    }
                }
                VerticalSpacer(height = 8.dp)
            }
        }
    }
}

@Composable
fun VerticalSpacer(height: Dp = 16.dp) {
    // Padding applies the height on all four sides of an empty spacer, so it takes twice the value
    // each way; for example, 8.dp gives a 16dp square.
    Spacer(modifier = Modifier.padding(height))
}

@Composable
fun ErrorContent() {
    titleDescription(
        title = stringResource(R.string.privacy_error_title),
        description = stringResource(R.string.faq_error_text),
        modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 16.dp),
    )
}
