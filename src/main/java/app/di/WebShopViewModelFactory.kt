/*
 * Builds WebShopViewModel from six Koin-held dependencies: the web shop manager, remote config
 * provider, customer session (passed as localAppData), URL repository, WebView logger and app
 * store. No caller parameters are read, and each call constructs a new view model.
 */
package app.di

import nz.co.ixletro.clickcollect.main.webshop.manager.WebShopManager
import nz.co.ixletro.clickcollect.main.webshop.manager.WebViewLogger

import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import app.shop.state.WebShopViewModel
import app.shop.state.WebShopUrls
import app.state.Store2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WebShopViewModelFactory : Function2<Scope, ParametersHolder, WebShopViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WebShopViewModel {
        return WebShopViewModel(
            webShopManager = scope.get<WebShopManager>(),
            appConfig = scope.get<RefurbishedStoresProvider>(),
            localAppData = scope.get<CustomerSession>(),
            urlRepository = scope.get<WebShopUrls>(),
            webViewLogger = scope.get<WebViewLogger>(),
            appStore = scope.get<Store2>()
        )
    }
}
