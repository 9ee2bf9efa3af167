package signin

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.ui.dialog.UserLoginBottomSheet
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenItem
import nz.co.ixletro.clickcollect.main.oauth.OAuthActivity
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination

/**
 * The sheet that asks a signed-out user to sign in before a feature that needs an account (such
 * as pickup). Its login button starts sign-in with the destination to open once signed in; the
 * result comes back to the activity as MainActivity.POST_LOGIN_ACTION. source and item name the
 * feature and the tab the prompt was raised from.
 */
object SignInPromptSheet {
    fun show(
        activity: FragmentActivity,
        source: EventSource,
        destination: LoginSuccessDestination,
        item: MainScreenItem,
    ) {
        val sheet = UserLoginBottomSheet()
        // No title of its own: the sheet's default one (a null title).
        sheet.title = null
        sheet.onSecondaryClick = {
            val oauthIntent = Intent(activity, OAuthActivity::class.java)
            oauthIntent.putExtra("postLoginDestination", destination.name)
            activity.startActivityForResult(oauthIntent, MainActivity.POST_LOGIN_ACTION)
        }
        sheet.show(activity.supportFragmentManager, "sign in prompt")
    }
}
