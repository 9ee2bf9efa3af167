package app.di

import org.koin.android.ext.koin.androidApplication
import zalbetia.ZalbetiaFormManager
import org.koin.core.definition.Definition

internal object ShopRepositoryFactory {
        /**
         * The first argument comes from androidApplication() on this scope, not get().
         */
        val instance: Definition<ZalbetiaFormManager> = { ZalbetiaFormManager(androidApplication(), get()) }
}
