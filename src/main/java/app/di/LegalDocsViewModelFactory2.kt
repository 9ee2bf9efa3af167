/*
 * Builds LegalViewModel from FsLegalDocsRepository and the shared Store2, both resolved from the
 * Koin scope; argument order must match LegalViewModel's constructor, and params are ignored.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.state.Store2
import app.terms.LegalViewModel
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository

object LegalDocsViewModelFactory2 : Function2<Scope, DefinitionParameters, LegalViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LegalViewModel {
        return LegalViewModel(
            scope.get<FsLegalDocsRepository>() as FsLegalDocsRepository,
            scope.get<Store2>() as Store2
        )
    }
}
