package account

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.fonts.AppFonts
import nz.co.ixletro.android.pickup.R
import t.w_2
import z.k1_2

@Suppress("FunctionName")
object AccountComposables {
	/**
	 * Each lambda is built once in a private holder object and shared by every caller.
	 */
	val animatedContent: (@Composable w_2.() -> Unit) =
	  AnimatedVisibilityContent.instance

	val logoutButton: @Composable (k1_2.() -> Unit) =
	  LogoutButtonContent.instance

	private object LogoutButtonContent {
		val instance: @Composable (k1_2.() -> Unit) = {
			Text(
				text = stringResource(id = R.string.logout),
				fontSize = 16.sp,
				fontFamily = AppFonts.openSans,
				letterSpacing = 0.sp
			)
		}
	}

	/**
	 * Ignores its receiver and always renders the error screen.
	 */
	private object AnimatedVisibilityContent {
		val instance: @Composable (w_2.() -> Unit) = {
			showErrorScreen()
		}
	}

}
