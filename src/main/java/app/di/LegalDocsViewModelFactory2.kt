package app.di

import app.state.Store2
import app.terms.LegalViewModel
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import wk.a_2
import zk.b_2

/**
 * Takes the Firestore legal-docs repository plus Store2.
 */
object LegalDocsViewModelFactory2 : Function2<b_2, a_2, LegalViewModel> {
    override fun invoke(scope: b_2, params: a_2): LegalViewModel {
        return LegalViewModel(
            scope.b(null, FsLegalDocsRepository::class, null) as FsLegalDocsRepository,
            scope.b(null, Store2::class, null) as Store2
        )
    }
}
