package nz.co.ixletro.clickcollect.common.data.remote.edr

import app.popularitems.ListRepository
import qk.a_2

class KoinDependencyProvider(private val koinComponent: a_2) : () -> Any {
    override fun invoke(): Any {
        // Each call resolves a ListRepository from this component's Koin instance.
        return koinComponent.getKoin().a.c().b(null, ListRepository::class, null)
    }
}
