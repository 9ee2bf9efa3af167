/*
 * Builds a scrollable contact screen from string resources: a top bar with a back action, several
 * grey text blocks, and one phone number and one email address shown in green that react to taps.
 * The composable keeps no state of its own beyond the scroll position. Each user action leaves
 * through one of three callbacks, and the tapped phone or email string is read from resources and
 * handed to the caller unchanged. VerticalSpacer supplies the fixed gaps between the text blocks.
 */
package app.delivery.events

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.fonts.TextStylePresets
import app.ui.compose.TopAppBar
import nz.co.ixletro.android.pickup.R

/**
 * Stateless screen: the caller decides what back, call and email do, and the value passed to
 * onCallClicked or onEmailClicked is the exact string displayed.
 */
@Composable
fun ContactUsContent(
    onTopBarBackClicked: () -> Unit,
    onCallClicked: (String) -> Unit,
    onEmailClicked: (String) -> Unit
) {
    Scaffold(
        content = {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Shared by every Text, so each block sits 24dp from the screen edge on both
                // sides: 16dp from the column padding plus these 8dp.
                val faqTextPadding = Modifier.padding(start = 8.dp, end = 8.dp)

                Text(
                    text = stringResource(id = R.string.faq_section_text_1),
                    modifier = faqTextPadding,
                    color = colorResource(id = R.color.greys_limited_spruce),
                    style = TextStylePresets.textStylePreset30
                )

                // Separates the two intro blocks; the phone number below follows text_2 with no
                // spacer, so the two read as one paragraph.
                VerticalSpacer()

                Text(
                    text = stringResource(id = R.string.faq_section_text_2),
                    modifier = faqTextPadding,
                    color = colorResource(id = R.color.greys_limited_spruce),
                    style = TextStylePresets.textStylePreset32
                )


                // Kept in a local so the shown text and the value sent on tap always come from the
                // same lookup in this composition.
                val phoneNum = stringResource(id = R.string.faq_section_phone_num)

                // phone number (clickable)
                Text(
                    text = phoneNum,
                    modifier = faqTextPadding.clickable {
                        // Because clickable comes after padding in the chain, only the text itself
                        // is tappable, not the 8dp side insets.
                        onCallClicked.invoke(phoneNum)
                    },
                    color = colorResource(id = R.color.fun_green),
                    style = TextStylePresets.textStylePreset32
                )

                VerticalSpacer()

                Text(
                    text = stringResource(id = R.string.faq_section_text_3),
                    modifier = faqTextPadding,
                    color = colorResource(id = R.color.greys_limited_spruce),
                    style = TextStylePresets.textStylePreset30
                )

                VerticalSpacer()

                Text(
                    text = stringResource(id = R.string.faq_section_text_4),
                    modifier = faqTextPadding,
                    color = colorResource(id = R.color.greys_limited_spruce),
                    style = TextStylePresets.textStylePreset32
                )

                // No spacer follows text_5, so the email line sits directly under it, as the phone
                // number does under text_2.
                VerticalSpacer()

                Text(
                    text = stringResource(id = R.string.faq_section_text_5),
                    modifier = faqTextPadding,
                    color = colorResource(id = R.color.greys_limited_spruce),
                    style = TextStylePresets.textStylePreset32
                )

                // Read once for both display and callback, as with the phone number above.
                val email = stringResource(id = R.string.faq_section_email)

                // email (clickable)
                Text(
                    text = email,
                    modifier = faqTextPadding.clickable {
                        // Reports the tap only; opening a mail app is left to the caller.
                        onEmailClicked.invoke(email)
                    },
                    color = colorResource(id = R.color.fun_green),
                    style = TextStylePresets.textStylePreset30
                )
            }
        },
        topBar = {
            TopAppBar(
                topAppBarText = stringResource(id = R.string.more_contact),
                onBackPressed = onTopBarBackClicked,
            )
        }
    )
}

// vertical gap between elements, 16.dp by default
@Composable
fun VerticalSpacer(height: Dp = 16.dp) {
    // Every call in this screen uses the 16dp default.
    Spacer(Modifier.height(height))
}
