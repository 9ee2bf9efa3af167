package app.theme

import androidx.compose.ui.text.font.FontFamily
import app.fonts.AppFonts

/** The family of regular body text: Open Sans, as the body text styles use. */
fun regularFontFamily(): FontFamily = AppFonts.openSans
