/*
 * Holds two shared composable lambdas for the account screens: a localized logout label and
 * content for an animated visibility block that shows the error screen. Each public value points
 * at a private holder object's instance, so every caller gets the same lambda reference.
 */
package account

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.fonts.AppFonts
import nz.co.ixletro.android.pickup.R

@Suppress("FunctionName")
object AccountComposables {
	val animatedContent: (@Composable AnimatedVisibilityScope.() -> Unit) =
	  AnimatedVisibilityContent.instance

	val logoutButton: @Composable (RowScope.() -> Unit) =
	  LogoutButtonContent.instance

	private object LogoutButtonContent {
		val instance: @Composable (RowScope.() -> Unit) = {
			Text(
				text = stringResource(id = R.string.logout),
				fontSize = 16.sp,
				fontFamily = AppFonts.openSans,
				letterSpacing = 0.sp
			)
		}
	}

	private object AnimatedVisibilityContent {
		val instance: @Composable (AnimatedVisibilityScope.() -> Unit) = {
			showErrorScreen()
		}
	}

}
