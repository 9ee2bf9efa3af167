/*
 * Adds three root-scope singletons to a Koin module: an OkHttpClient under the name
 * AuthOkHttpClient, a BasketSyncer and a BasketLocalStore. Each is built once by its factory on
 * first request and shared after that.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import org.koin.core.qualifier.named
import app.basket.BasketLocalStore
import app.basket.BasketSyncer
import okhttp3.OkHttpClient
import org.koin.core.definition.Kind

object AuthHttpModule : (Module) -> Unit {
  override fun invoke(mod: Module) {
    // The named qualifier is part of the key, so only a lookup asking for AuthOkHttpClient gets
    // this client; an unnamed OkHttpClient lookup does not match it.
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, OkHttpClient::class, named("AuthOkHttpClient"), OkHttpClientFactory2, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, BasketSyncer::class, null, IamApiFactory, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, BasketLocalStore::class, null, BasketLocalStoreApiFactory, Kind.Single, emptyList(), mod.makeOptions(false)))
  }
}
