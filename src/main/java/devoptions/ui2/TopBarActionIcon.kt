package devoptions.ui2

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import nz.co.ixletro.clickcollect.main.more.devoptions.TopBarAction

class TopBarActionIcon(
    @JvmField val action: TopBarAction
) {
    @Composable
    operator fun invoke() {
        val action = action
        val icon = action.icon
        val description = action.contentDescription
        val modifier = Modifier
        // The tint is left to Icon: the current content color at the current content alpha
        Icon(rememberVectorPainter(icon), description, modifier)
    }
}
