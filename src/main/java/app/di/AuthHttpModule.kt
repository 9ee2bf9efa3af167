package app.di

import app.basket.BasketLocalStore
import app.basket.BasketSyncer
import okhttp3.OkHttpClient
import org.koin.core.definition.Kind

object AuthHttpModule : (vk.a_2) -> Unit {
  override fun invoke(mod: vk.a_2) {
    // This is the only definition here whose third argument is not null; it is filled from
    // "AuthOkHttpClient", and the client is one shared Kind.Single.
    s1.e_2.b(mod.d, sk.a_2(mod.a, OkHttpClient::class, t1.j1_2.b("AuthOkHttpClient"), IamApiFactory2, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, BasketSyncer::class, null, IamApiFactory, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, BasketLocalStore::class, null, BasketLocalStoreFactory, Kind.Single, emptyList(), mod.a(false)))
  }
}
