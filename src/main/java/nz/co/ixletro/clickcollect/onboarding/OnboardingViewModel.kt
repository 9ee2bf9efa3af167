/*
 * Holds onboarding events and, on creation, asks the store to refresh user orders and clears the
 * auth session.
 */
package nz.co.ixletro.clickcollect.onboarding

import app.edr.action.ClickCollectAction
import androidx.lifecycle.MutableLiveData
import auth.session2.AuthSession
import app.state.Store2
import app.ui2.BaseViewModel

class OnboardingViewModel(
    val loginProvider: AuthSession,
    appStore: Store2
) : BaseViewModel(appStore) {
    /**
     * Button handlers and the activity post to this, and events exposes the same instance.
     */
    val mutableEvents = MutableLiveData<OnboardingEvent>()
    val events = mutableEvents

    init {
        MutableLiveData<Boolean>().postValue(false)

        appStore.dispatch(ClickCollectAction.RefreshUserOrders)

        loginProvider.clearSession()
    }
}
