/*
 * Draws the powered-by logo image inside a full-width box. Its content description comes from
 * string resources so that accessibility services can announce it.
 */
package app.specials

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import nz.co.ixletro.android.pickup.R

@Composable
fun PoweredByEdrLogo(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        // Box aligns content to the top-start corner by default, so the image sits at the start
        // edge.
        Image(
            painter = painterResource(id = R.drawable.img_powered_by_edr),
            contentDescription = stringResource(id = R.string.rewards_specials_strap_line_content_description)
        )
    }
}
