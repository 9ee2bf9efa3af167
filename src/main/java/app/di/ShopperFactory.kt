/*
 * Koin definition building an EditListUrlBuilder from one type-resolved dependency.
 */
package app.di

import listactions.EditListUrlBuilder
import org.koin.core.definition.Definition

internal object ShopperFactory {
        val instance: Definition<EditListUrlBuilder> = { EditListUrlBuilder(get()) }
}
