/*
 * Acts as a no-argument callback that sends the user to the account screen: it logs a home-page
 * analytics event, then dispatches a GoTo action to the app store.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import app.edr.action.ClickCollectAction as UiAction
import app.edr.action.UiActionContext
import nz.co.ixletro.clickcollect.common.logging.Analytics
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen

class OpenAccountLambda(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val currentSelection = MainActivity.initialTab
        activity.mainViewModel.navigationAnalytics.trackEvent(
                Analytics.Source.HOME_PAGE,
                "go_to_onecard"
        )
        activity.mainViewModel.appStore.dispatch(
            UiAction.GoTo(
                Screen.ACCOUNT,
                UiActionContext(
                    Analytics.Source.HOME_PAGE,
                    activity.mainViewModel.appStore.state.navigation.currentScreen
                )
            )
        )
    }
}
