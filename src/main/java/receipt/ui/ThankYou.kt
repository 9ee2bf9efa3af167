/*
 * Shows a closing message: a 48dp icon centered above the localized thank-you text.
 */
package receipt.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

@Composable
fun ThankYou(modifier: Modifier = Modifier) {
	// Centering the column's children places the fixed-size icon in the middle; the text fills the
	// width, so its own TextAlign.Center does its centering.
	Column(modifier.fillMaxWidth().wrapContentHeight(), horizontalAlignment = Alignment.CenterHorizontally) {
		Image(painter = painterResource(R.drawable.ic_wicon), contentDescription = "", modifier = Modifier.size(48.dp))
		// Text height wraps its content, so a longer translation adds lines rather than keeping a
		// fixed height.
		Text(
			text = stringResource(R.string.thanks_for_shopping),
			modifier = Modifier.fillMaxWidth().wrapContentHeight(),
			textAlign = TextAlign.Center,
			style = TextStylePresets.textStylePreset31,
		)
	}
}
