/*
 * Builds ForceUpdateViewModel from LocalDataManager, EdrRepository and Store2 pulled from the Koin
 * scope in constructor order; it shares EdrRepository and Store2 with the maintenance view model
 * factory, differing only in taking LocalDataManager.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.state.Store2
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository
import nz.co.ixletro.clickcollect.forceupdate.ForceUpdateViewModel

object ForceUpdateViewModelFactory : Function2<Scope, DefinitionParameters, ForceUpdateViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ForceUpdateViewModel {
        return ForceUpdateViewModel(
            scope.get<LocalDataManager>() as LocalDataManager,
            scope.get<EdrRepository>() as EdrRepository,
            scope.get<Store2>() as Store2
        )
    }
}
