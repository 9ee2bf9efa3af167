package app.di

import app.api.CoroutineMobileService
import app.data2.CountdownStateHolder
import org.koin.core.definition.Definition

/**
 * Injects the single [CountdownStateHolder] that the barcode scanner looks codes up through.
 */
val DataStateHolderDefinition: Definition<CountdownStateHolder> = {
    CountdownStateHolder(get<CoroutineMobileService>())
}
