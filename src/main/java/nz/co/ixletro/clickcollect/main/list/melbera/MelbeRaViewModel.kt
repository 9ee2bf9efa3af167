package nz.co.ixletro.clickcollect.main.list.melbera

import androidx.lifecycle.i0_2
import app.analytics.ShoppingListAnalytics
import auth.session2.AuthSession
import app.data2.OperationResult as Resource
import resourceext.ifPresent
import app.popularitems.ListRepository
import app.session.CustomerSession
import app.screen.BaseViewModel
import app.melbera.MelbeRaAction
import app.shop.util.AppUtils
import app.state.AppStore
import textutils.isWithinByteLimit
import androidx.lifecycle.map
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.logging.Analytics
import nz.co.ixletro.clickcollect.common.logging.tealium.data.TealiumEventEnum
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination

class MelbeRaViewModel(
    private val listRepo: ListRepository,
    private val melbeRaTitle: String,
    private val melbeRaTitleError: String,
    private val melbeRaBtn: String,
    private val melbeRaBtnError: String,
    private val localAppData: CustomerSession,
    private val gigyaProvider: AuthSession,
    private val listAnalytics: ShoppingListAnalytics,
    appStore: AppStore,
) : BaseViewModel(appStore) {

    val viewState = i0_2<ViewState>()
    enum class ViewState {
        SEND_LIST, TOO_BIG
    }

    /**
     * Runs after viewState is set up but before mutableEvents, title and buttonText are, so it
     * must not use them.
     */
    init {
        listRepo.state.value.ifPresent {
            viewState.i(ViewState.SEND_LIST)
        }
        tealiumLogger().logEvent(TealiumEventEnum.PAGE_VIEW_SHOP_FROM_MY_LIST, null)
    }

    private val mutableEvents = i0_2<MelbeRaAction>()
    val events: i0_2<MelbeRaAction> = mutableEvents

    val title = viewState.map { state ->
        when (state) {
            ViewState.TOO_BIG -> melbeRaTitleError
            else -> melbeRaTitle
        }
    }

    val buttonText = viewState.map { state ->
        when (state) {
            ViewState.TOO_BIG -> melbeRaBtnError
            else -> melbeRaBtn
        }
    }

    val errorVisibility = viewState.map(ViewStateVisibility)

    fun onSendClicked() {
        // Any value other than the two listed states makes the click do nothing.
        when (viewState.d()) {
            ViewState.SEND_LIST -> {
                listAnalytics.logEventWithSource("send_list_to_online", ShoppingListAnalytics.shoppingListSource)
                // Any state other than Resource.Success gives an empty list, so the URL is built
                // from no items.
                val items = (listRepo.state.value as? Resource.Success)?.data ?: emptyList<ListItem>()
                // Checked items are left out of the URL.
                val subsetList = items.filter { it.isChecked.not() }
                val url = AppUtils.buildSearchListUrl(subsetList)
                // The sign-in check comes first, so a signed-out user goes to sign-in even when
                // the URL is too long.
                when {
                    gigyaProvider.isLoggedIn().not() -> mutableEvents.i(
                        MelbeRaAction.GoToSignIn(
                            Analytics.Source.SHOPPING_LIST,
                            LoginSuccessDestination.EMBEDDED_WEB_SHOP
                        )
                    )
                    url.isWithinByteLimit() -> mutableEvents.i(MelbeRaAction.SendToOls(url))
                    // After this, title, buttonText and errorVisibility switch to the error
                    // values, and the next click dismisses.
                    !url.isWithinByteLimit() -> viewState.i(ViewState.TOO_BIG)
                }
            }
            ViewState.TOO_BIG -> {
                mutableEvents.i(MelbeRaAction.Dismiss)
            }
        }
    }
}
