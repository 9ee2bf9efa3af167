/*
 * Builds the Compose UI for the delete-account flow, driven by state flows on an AccountEventSink.
 * showDeleteAccountScreen places a top bar, body and bottom bar in a Scaffold. The body and the
 * bottom bar both read markedForDeletion, so they switch together. Before deletion, the body shows
 * an animated error banner and the legal text in a WebView, and the bottom bar shows a checkbox
 * that gates the delete button. After deletion, the body shows a success panel with two actions
 * and the bottom bar is empty. User actions go back to the view model through handleEvent or
 * through the action objects passed in as callbacks.
 */
package account

import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.boost.ui.titleDescription
import app.fonts.AppColors
import app.fonts.AppFonts
import app.fonts.TextStylePresets
import app.ui.compose.TopAppBar
import app.ui.helpers.WebViewConfigurer
import app.ui.markAsTestable
import app.ui.testTag
import com.fullstory.instrumentation.InstrumentInjector
import nz.co.ixletro.android.pickup.R

/**
 * Bottom-bar panel with a checkbox row above the delete button. The button is enabled only while
 * checked is true, so ticking the box is the only way onClick can fire. State is hoisted: the box
 * changes only when the caller's checked value changes in response to onCheckedChange.
 */
@Composable
private fun showTocsCheckbox(
    onCheckedChange: (Boolean) -> Unit,
    checked: Boolean,
    onClick: () -> Unit
){
    Column(
        modifier = Modifier.markAsTestable()
            .padding(horizontal = 0.dp)
            .background(AppColors.surface)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            Checkbox(modifier = Modifier.testTag("deleteAccountCheckbox"),
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = CheckboxDefaults.colors(
                    checkedColor = AppColors.primary
                )
            )
            Text(
                text = stringResource(R.string.delete_account_tocs),
                modifier = Modifier
                    .padding(start = 12.dp, top = 12.dp, end = 24.dp, bottom = 12.dp),
                style = TextStylePresets.textStylePreset22,
                color = AppColors.textPrimary
            )
        }
        // Pads the button 24dp at the sides and bottom, away from the checkbox row above it.
        Box(
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp)) {
            showCtaButton(
                enabled = checked,
                onClick = onClick,
                text = stringResource(R.string.delete_account_cta_text),
                colorRes = R.color.shiraz,
                testTag = "deleteAccountButton"
            )
        }
    }
}
/**
 * Full-width button shared by the delete and go-home actions. colorRes sets the enabled background
 * only; when disabled, the background comes from btn_bg_disabled and the text from
 * btn_font_disabled. Height is capped at 45dp.
 */
@Composable
fun showCtaButton(enabled: Boolean, onClick: () -> Unit, text: String, colorRes: Int, testTag: String){
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(colorRes),
        disabledBackgroundColor = colorResource(R.color.btn_bg_disabled)
    )
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth()
            .heightIn(max = 45.dp)
            .alpha(if (!enabled) 0.5f else 1f)
            .testTag(testTag),
        enabled = enabled,
        colors = buttonColors
    ) {
        Text(
            text = text,
            color = colorResource(if (enabled) R.color.white else R.color.btn_font_disabled ),
            fontSize = 16.sp,
            fontFamily = AppFonts.openSans,
            letterSpacing = 0.sp
        )
    }
}
/**
 * Form body: an error banner above a scrollable column that holds the legal text. Both values are
 * collected from view-model flows, so the form recomposes whenever either flow emits.
 */
@Composable
private fun showDeleteAccountForm(paddingValues: PaddingValues, viewModel: AccountEventSink){
    val errorMsg by viewModel.error.collectAsState()
    val termsHtml by viewModel.legalText.collectAsState()
    Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
        Column(modifier = Modifier) {
            // errorMsg serves as the visibility flag, so the error flow carries a Boolean; the
            // banner animates in when it becomes true and out when it becomes false.
            AnimatedVisibility(errorMsg) {
                showErrorScreen()
            }
            Column(modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp)
            ) {
                // While the legal text is empty, no WebView is created, and the scroll area stays
                // blank until text arrives.
                if (termsHtml.isNotEmpty()) {
                    // The factory runs only when the AndroidView first enters composition, and
                    // there is no update block. The HTML is therefore loaded once; later changes
                    // to termsHtml do not reload it while the view stays in composition.
                    AndroidView(
                        factory = {
                            WebView(it).apply {
                                // The client is set before loadDataWithBaseURL, so it is already
                                // in place for the first load and for any navigation from the
                                // loaded page.
                                webViewClient = LinkInterceptingWebViewClient(viewModel)
                                WebViewConfigurer.configure(this)
                                settings.javaScriptEnabled = true  // Allow JavaScript
                                isVerticalScrollBarEnabled = false
                                isHorizontalScrollBarEnabled = false
                                scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
                                InstrumentInjector.trackWebView(this)
                                // With a null base URL, WebView uses about:blank as the page
                                // origin, so relative links in the HTML have nothing to resolve
                                // against.
                                loadDataWithBaseURL(null, termsHtml, "text/html", "utf-8", null)
                            }
                        }
                    )
                }
            }
            showVerticalSpacer(8.dp)
        }
    }
}

/**
 * Entry composable for the screen. The back action is a DismissErrorAction built around the same
 * view model that the body and bottom bar use.
 */
@Composable
fun showDeleteAccountScreen(vm: AccountEventSink){
    Scaffold(
        topBar = {
            TopAppBar(
                topAppBarText = stringResource(id = R.string.more_delete_acc),
                onBackPressed = DismissErrorAction(viewModel = vm),
            )
        },
        content = {
            showDeleteAccountContent(it, viewModel = vm)
        },
        bottomBar = {
            showDeleteAccountState(vm)
        }
    )
}
/**
 * Chooses the body from markedForDeletion. The Scaffold padding is passed only to the form; the
 * success screen applies its own padding.
 */
@Composable
fun showDeleteAccountContent(padding: PaddingValues, viewModel: AccountEventSink){
    val isSuccess by viewModel.markedForDeletion.collectAsState()
    if (isSuccess){
        showSuccessScreen(viewModel)
    }else{
        showDeleteAccountForm(padding, viewModel)
    }
}
/**
 * Success panel: a tinted row with a 5dp accent bar, a check icon, and a title and message. Below
 * it are an always-enabled go-home button and an outlined button.
 */
@Composable
private fun showSuccessScreen(viewModel: AccountEventSink){
    Column(
        modifier = Modifier.padding(horizontal=16.dp).padding(top=16.dp).padding(end=0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
        ){
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp)
                .background(AppColors.successBackground)
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Divider (
                color = AppColors.accent,
                modifier = Modifier.fillMaxHeight().width(5.dp)
            )
            Icon(
                painter = painterResource(R.drawable.ic_large_check_circled),
                contentDescription = null,
                modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp).height(24.dp).width(24.dp),
                tint = AppColors.accent,
            )
            Column(modifier = Modifier, verticalArrangement = Arrangement.Top){
                Text(
                    text = stringResource(R.string.delete_account_success_title),
                    modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 2.dp),
                    style = TextStylePresets.textStylePreset22,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.textPrimary
                )
                Text(
                    text = stringResource(R.string.delete_account_success_text),
                    modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 8.dp),
                    style = TextStylePresets.textStylePreset22,
                    fontSize = 13.sp,
                    color = AppColors.textPrimary
                )
            }
        }
        showVerticalSpacer(8.dp)
        // Going home sends the CancelClicked event rather than a separate event.
        showCtaButton(
            enabled=true,
            onClick = { viewModel.handleEvent(
                DeleteAccountIntent.UiEvent.CancelClicked) },
            text = stringResource(R.string.go_to_home_text),
            colorRes = R.color.greens_fun_green,
            testTag = "goToHomeButton"
        )
        showVerticalSpacer(10.dp)
        // This button sends SupportClicked, while its content comes from
        // AccountComposables.logoutButton.
        OutlinedButton(
            onClick = { viewModel.handleEvent(DeleteAccountIntent.UiEvent.SupportClicked) },
            modifier = Modifier.fillMaxWidth().heightIn(max = 45.dp),
            shape = RoundedCornerShape(5.dp),
            border = BorderStroke(1.dp, AppColors.primary),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = AppColors.primary,
            ),
            content = AccountComposables.logoutButton
        )
    }
}
/**
 * Defaults to 16dp of padding per side.
 */
@Composable
private fun showVerticalSpacer(heightDp: Dp = 16.dp){
    // Padding on every side, so the spacer is twice heightDp in both directions
    Spacer(modifier = Modifier.padding(heightDp))
}

/**
 * Reads the same markedForDeletion flow as showDeleteAccountContent, so the bottom bar and the
 * body switch in the same recomposition. acceptToC is collected only in the pre-deletion branch.
 */
@Composable
fun showDeleteAccountState(viewModel: AccountEventSink){
    val isSuccess by viewModel.markedForDeletion.collectAsState()
    if (isSuccess){
        // After deletion, an empty Box leaves the bottom bar blank.
        Box {
        }
    }else{
        val tocsAccepted by viewModel.acceptToC.collectAsState()
        // ToggleAction and ConfirmAction are passed where function types are expected, so they
        // must be usable as (Boolean) -> Unit and () -> Unit respectively.
        showTocsCheckbox(
            onCheckedChange = ToggleAction(viewModel),
            checked = tocsAccepted,
            onClick = ConfirmAction(viewModel)
        )
    }
}
/**
 * Error banner with a fixed title and description from string resources. The error flow is only a
 * flag, so no error details from the view model appear here.
 */
@Composable
fun showErrorScreen(){
    val title = stringResource(id = R.string.delete_acc_error_title)
    val description = stringResource(id = R.string.faq_error_text)
    titleDescription(
        title =title,
        description =description,
        modifier= Modifier.padding(start = 20.dp).padding(top = 16.dp).padding(end = 16.dp)
    )
}
