package app.di

import app.koin.android.AndroidKoinSupport
import zalbetia.ZalbetiaFormManager
import org.koin.core.definition.Definition

internal object ShopRepositoryFactory {
        /**
         * The first argument comes from resolveApplication on this scope, not get().
         */
        val instance: Definition<ZalbetiaFormManager> = { ZalbetiaFormManager(AndroidKoinSupport.resolveApplication(this), get()) }
}
