/*
 * Title forms: a drawable (the app logo by default), an image URL, plain text or a string
 * resource.
 */
package app.topbar

import nz.co.ixletro.android.pickup.R

sealed class TitleUiState {
    data class ImageRes(val resource: Int = R.drawable.app_logo) : TitleUiState()
    data class ImageUrl(val url: String) : TitleUiState()
    data class TextString(val text: String) : TitleUiState()
    data class TextStringRes(val textRes: Int) : TitleUiState()
}
