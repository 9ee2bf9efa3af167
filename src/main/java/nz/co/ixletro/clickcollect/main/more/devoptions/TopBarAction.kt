package nz.co.ixletro.clickcollect.main.more.devoptions

import androidx.annotation.DrawableRes

/**
 * An icon button in the dev options top bar. The view model offers none, so no entry is declared.
 */
enum class TopBarAction(@DrawableRes val icon: Int, val contentDescription: String) {
    ;
}
