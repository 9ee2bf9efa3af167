/*
 * Renders a contact block: a title, several explanatory paragraphs, and a phone number and email
 * address taken from string resources and shown in the link color. Tapping either of those two
 * texts passes that same resolved string to the caller's onPhoneClick or onEmailClick, so the
 * caller decides what dialing or mailing does. As an extension on AnimatedVisibilityScope, it can
 * only be called inside an animated-visibility content block.
 */
package account.faq

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fonts.TextStylePresets as Presets
import nz.co.ixletro.android.pickup.R

@Composable
fun AnimatedVisibilityScope.ContactUsContent(
    onPhoneClick: (String) -> Unit,
    onEmailClick: (String) -> Unit
) {
    Column(
        modifier = Modifier
    ) {
        // One 8 dp value sets the title's padding on all sides, the side padding of every later
        // text and, through its raw number, the first gap.
        val spacing = 8.dp
        Text(
            text = stringResource(id = R.string.contact_us),
            style = Presets.textStylePreset38,
            color = colorResource(id = R.color.greys_limited_spruce),
            modifier = Modifier.padding(spacing),
        )
        // spacing.value is the plain number 8f, so this gap stays in step with the padding if
        // spacing changes.
        Spacer(spacing.value)
        Text(
            text = stringResource(id = R.string.faq_section_text_1),
            style = Presets.textStylePreset30,
            color = colorResource(id = R.color.greys_limited_spruce),
            modifier = Modifier.padding(start = spacing, end = spacing),
        )
        Spacer()
        Text(
            text = stringResource(id = R.string.faq_section_text_2),
            style = Presets.textStylePreset30,
            color = colorResource(id = R.color.greys_limited_spruce),
            modifier = Modifier.padding(start = spacing, end = spacing),
        )
        // The phone text is resolved once and used for both the label and the click callback, so
        // the caller receives exactly what is displayed.
        val phoneNumberText = stringResource(id = R.string.faq_section_phone_num)
        Text(
            text = phoneNumberText,
            style = Presets.textStylePreset32,
            color = colorResource(id = R.color.fun_green),
            modifier = Modifier
                .padding(start = spacing, end = spacing)
                .clickable {
                    onPhoneClick.invoke(phoneNumberText)
                }
        )
        Spacer()
        Text(
            text = stringResource(id = R.string.faq_section_text_3),
            style = Presets.textStylePreset30,
            color = colorResource(id = R.color.greys_limited_spruce),
            modifier = Modifier.padding(start = spacing, end = spacing),
        )
        Spacer()
        Text(
            text = stringResource(id = R.string.faq_section_text_4),
            style = Presets.textStylePreset32,
            color = colorResource(id = R.color.greys_limited_spruce),
            modifier = Modifier.padding(start = spacing, end = spacing),
        )
        Spacer()
        Text(
            text = stringResource(id = R.string.faq_section_text_5),
            style = Presets.textStylePreset32,
            color = colorResource(id = R.color.greys_limited_spruce),
            modifier = Modifier.padding(start = spacing, end = spacing),
        )
        // The email works the same way as the phone number: the displayed string is the value
        // passed to onEmailClick.
        val email = stringResource(id = R.string.faq_section_email)
        Text(
            text = email,
            style = Presets.textStylePreset30,
            color = colorResource(id = R.color.fun_green),
            modifier = Modifier
                .padding(start = spacing, end = spacing)
                .clickable {
                    onEmailClick.invoke(email)
                }
        )
        Spacer(16f)
    }
}
