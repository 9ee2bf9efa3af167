/*
 * Constructs MelbeRaViewModel from the list repository, customer session, edit-list URL builder
 * and app store held by Koin, plus four failure texts from string resources.
 */
package app.di

import app.popularitems.ListRepository
import app.session.CustomerSession
import app.state.Store2
import listactions.EditListUrlBuilder

import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.list.melbera.MelbeRaViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MelbeRaViewModelFactory : Function2<Scope, ParametersHolder, MelbeRaViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MelbeRaViewModel {
        // The four strings are looked up once through the Android context. The view model keeps
        // the text of the configuration that was active at creation.
        return MelbeRaViewModel(
            address = scope.get<ListRepository>(),
            onFailureTitle = scope.androidContext().getString(R.string.send_ols_title),
            onFailureMessage = scope.androidContext().getString(R.string.send_ols_title_error),
            onFailureActionText = scope.androidContext().getString(R.string.send_ols_btn),
            onFailureHighlightText = scope.androidContext().getString(R.string.send_ols_btn_error),
            customerSession = scope.get<CustomerSession>(),
            editListUrlBuilder = scope.get<EditListUrlBuilder>(),
            store = scope.get<Store2>()
        )
    }
}
