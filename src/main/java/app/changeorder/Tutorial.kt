/*
 * Draws the price-change tutorial: a title, a boxed panel, two body paragraphs, an optional extra
 * paragraph and one primary button, mostly inset 24 dp at the sides. Its state comes from a
 * TutorialViewModel, whose flows are collected so the screen recomposes when they change. A button
 * click first reports the label to onButtonClick and then sends a manual dismissal to
 * onTutorialEvent, in that order.
 */
package app.changeorder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.boost.ui.primaryButton
import app.fonts.AppColors
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

@Composable
fun TutorialContainer(content: @Composable BoxScope.() -> Unit) {
    // The empty Spacer's top padding leaves a 12 dp gap, placed in the caller's layout above the
    // box.
    Spacer(modifier = Modifier.padding(top = 12.dp))

    // Modifier order sets the size: padding before clip keeps the rounded panel 24 dp in from each
    // side, and the 8 dp vertical padding sits inside the background, so height(50.dp) sizes only
    // the content and the drawn panel is 66 dp tall.
    Box(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(AppColors.containerBackground)
            .padding(vertical = 8.dp)
            .height(50.dp)
            .fillMaxWidth(),
        content = content
    )
}

@Composable
fun PriceChangeTutorial(viewModel: TutorialViewModel) {
    Column(modifier = Modifier.background(AppColors.screenBackground)) {
        Text(
            text = stringResource(id = R.string.price_change_tutorial_title),
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            color = AppColors.textColor,
            style = TextStylePresets.textStylePreset21
        )

        Column {
            TutorialContainer(pickerLambda)

            Text(
                text = stringResource(R.string.price_change_tutorial_text_1),
                modifier = Modifier.padding(start = 24.dp, top = 12.dp, end = 24.dp),
                color = AppColors.textColor,
                style = TextStylePresets.textStylePreset22
            )
            Text(
                text = stringResource(R.string.price_change_tutorial_text_2),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                    .heightIn(min = 72.dp),
                color = AppColors.textColor,
                style = TextStylePresets.textStylePreset22
            )
            // extraText is collected only while showExtra is true, so the extra paragraph and its
            // subscription exist only in that case.
            val showExtra = viewModel.showExtra.collectAsState()
            if(showExtra.value) {
                val extraText = viewModel.extraText.collectAsState()
                Text(
                    text = extraText.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                    color = AppColors.textColor,
                    style = TextStylePresets.textStylePreset22
                )
            }
        }

        Column(modifier = Modifier.padding(horizontal = 24.dp)) {
            Spacer(modifier = Modifier.height(24.dp))

            val buttonText = viewModel.buttonText.collectAsState()
            // The label is resolved here because stringResource is composable and can't be called
            // in the click lambda; this resolved text is what onButtonClick matches.
            val value = stringResource(buttonText.value)
            primaryButton(
                text = stringResource(buttonText.value),
                onClick = {
                    viewModel.onButtonClick(value)
                    viewModel.onTutorialEvent(TutorialEvent.Dismissal.ManualDismissal)
                }
            )

            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
