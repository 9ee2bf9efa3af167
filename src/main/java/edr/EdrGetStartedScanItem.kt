/*
 * A single shared sign-in option that gives the scan label and rewards outline icon. Its resource
 * lookups are composable and must run inside composition.
 */
package edr

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import app.bottomsheet.SignInOption
import nz.co.ixletro.android.pickup.R

object EdrGetStartedScanItem : SignInOption {
	
	@Composable
	override fun getLabel(): String = stringResource(R.string.edr_get_started_item_scan_label)
	
	@Composable
	override fun getIcon(): Painter = painterResource(R.drawable.ic_rewards_outline)
	
}
