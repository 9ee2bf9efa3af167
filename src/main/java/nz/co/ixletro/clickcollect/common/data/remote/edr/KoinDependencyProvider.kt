/*
 * Each invocation fetches a ListRepository from the given component's Koin container, exposed as a
 * function returning Any.
 */
package nz.co.ixletro.clickcollect.common.data.remote.edr

import app.popularitems.ListRepository
import org.koin.core.component.KoinComponent

class KoinDependencyProvider(private val koinComponent: KoinComponent) : () -> Any {
    override fun invoke(): Any {
        return koinComponent.getKoin().get<ListRepository>(ListRepository::class, null, null)
    }
}
