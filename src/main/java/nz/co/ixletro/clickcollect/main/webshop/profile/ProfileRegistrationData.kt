package nz.co.ixletro.clickcollect.main.webshop.profile

import app.data2.OperationResult as Resource
import app.offers.event.UiState

class ProfileRegistrationData {

    data class ProfileRegistrationViewState(
        val cookieInjectionState: Resource<Unit> = Resource.Idle,
        val webShopGigyaLoginState: Resource<Unit> = Resource.Idle,
        val webShopState: Resource<Unit> = Resource.Idle,
        val appGigyaLoginState: Resource<Unit> = Resource.Idle
    ) : UiState {

        enum class State { LOADING, PROFILE_REGISTER, ERROR, UNDEFINED }

        /**
         * True only while cookie injection or the web shop Gigya login is Loading; webShopState
         * and appGigyaLoginState never affect it.
         */
        val isLoading: Boolean
            get() = cookieInjectionState is Resource.Loading ||
                webShopGigyaLoginState is Resource.Loading
    }

}
