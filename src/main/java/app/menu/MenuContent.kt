/*
 * Holds a composable block for a lazy menu list that draws the help subsection heading above a
 * divider line.
 */
package app.menu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

internal object MenuContent {

    /**
     * Typed as a LazyItemScope lambda so it can be passed directly as a lazy list item body; the
     * heading's 24dp top and 8dp bottom padding keep it apart from earlier rows and close to its
     * divider.
     */
    internal val content:@Composable (LazyItemScope.() -> Unit) =
        {
            Text(
                text = stringResource(id = R.string.more_subsection_need_help_title),
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 8.dp),
                color = colorResource(id = R.color.charcoal),
                style = TextStylePresets.textStylePreset46
            )
            Divider(
                color = colorResource(id = R.color.greys_porcelain)
            )
        }

}
