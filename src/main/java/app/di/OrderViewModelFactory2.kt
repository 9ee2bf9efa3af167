/*
 * Builds BoostRewardsViewModel from the list repository, the product quantity controller (passed
 * as shoppingTrolleyManager) and the app store, all resolved from Koin. No caller parameters are
 * read.
 */
package app.di

import app.specials2.BoostRewardsViewModel
import app.popularitems.ListRepository
import app.popularitems.ProductQuantityController
import app.state.Store2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrderViewModelFactory2 : Function2<Scope, ParametersHolder, BoostRewardsViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BoostRewardsViewModel {
        return BoostRewardsViewModel(
            listRepository = scope.get<ListRepository>(),
            shoppingTrolleyManager = scope.get<ProductQuantityController>(),
            appStore = scope.get<Store2>()
        )
    }
}
