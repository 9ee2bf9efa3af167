package devoptions.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

class TitleText(
    @JvmField val text: String
) {
    @Composable
    operator fun invoke() {
        val modifier = Modifier
        // The same 16 goes to the spacer modifier and, as the start padding, to the text.
        val spacing = 16.dp
        Spacer(modifier.height(spacing))
        val text = text
        // Box layout node holding the title text
        Box(modifier) {
            val textColor = colorResource(R.color.charcoal)
            val textStyle = TextStylePresets.textStylePreset46
            // The text takes R.color.charcoal, preset 46, and CenterStart alignment inside the
            // box.
            Text(
                text,
                Modifier.align(Alignment.CenterStart).padding(start = spacing),
                textColor,
                style = textStyle,
            )
        }
    }
}
