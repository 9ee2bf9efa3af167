package app.di

import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.state.Store2
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository
import nz.co.ixletro.clickcollect.forceupdate.ForceUpdateViewModel
import wk.a_2
import zk.b_2

/**
 * Shares EdrRepository and Store2 with EdrViewModelFactory but adds LocalDataManager. The argument
 * order must match the constructor.
 */
object ForceUpdateViewModelFactory : Function2<b_2, a_2, ForceUpdateViewModel> {
    override fun invoke(scope: b_2, params: a_2): ForceUpdateViewModel {
        return ForceUpdateViewModel(
            scope.b(null, LocalDataManager::class, null) as LocalDataManager,
            scope.b(null, EdrRepository::class, null) as EdrRepository,
            scope.b(null, Store2::class, null) as Store2
        )
    }
}
