/*
 * A single shared sign-in option that gives the "enjoy" label and union icon from resources. Both
 * getters are composable, so they can only be called during composition.
 */
package edr

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import app.bottomsheet.SignInOption
import nz.co.ixletro.android.pickup.R

object EdrGetStartedEnjoyItem : SignInOption {
	
	@Composable
	override fun getLabel(): String = stringResource(R.string.edr_get_started_item_enjoy_label)
	
	@Composable
	override fun getIcon(): Painter = painterResource(R.drawable.ic_union)
	
}
