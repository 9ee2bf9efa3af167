package nz.co.ixletro.clickcollect.main.more.devoptions

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * An icon button in the dev options top bar. The view model offers none, so no entry is declared.
 */
enum class TopBarAction(val icon: ImageVector, val contentDescription: String) {
    ;
}
