/*
 * Holds two Compose font families built from bundled font resources. Each is created lazily on
 * first access and reused afterwards.
 */
package app.fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import nz.co.ixletro.android.pickup.R

object AppFonts {
    /**
     * Regular has the default normal weight. The light italic file is registered at normal weight
     * with italic style, so it is the face picked for normal-weight italic text.
     */
    val freshSans: FontFamily by lazy {
        FontFamily(
            Font(R.font.fresh_sans_regular),
            Font(R.font.fresh_sans_medium, weight = FontWeight.Medium),
            Font(R.font.fresh_sans_bold, weight = FontWeight.Bold),
            Font(R.font.fresh_sans_lightitalic, style = FontStyle.Italic)
        )
    }
    /**
     * Covers regular, medium, semibold and bold, each with an italic twin.
     */
    val openSans: FontFamily by lazy {
        FontFamily(
            Font(R.font.opensans_regular),
            Font(R.font.opensans_medium, weight = FontWeight.Medium),
            Font(R.font.opensans_medium_italic, weight = FontWeight.Medium, style = FontStyle.Italic),
            Font(R.font.opensans_semibold, weight = FontWeight.SemiBold),
            Font(R.font.opensans_semibold_italic, weight = FontWeight.SemiBold, style = FontStyle.Italic),
            Font(R.font.opensans_bold, weight = FontWeight.Bold),
            Font(R.font.opensans_bold_italic, weight = FontWeight.Bold, style = FontStyle.Italic),
            Font(R.font.opensans_italic, style = FontStyle.Italic)
        )
    }
}
