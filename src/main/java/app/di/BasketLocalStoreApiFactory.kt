package app.di

import api.BasketLocalStore
import cl.f_2
import cl.h0_2
import java.util.Objects
import okhttp3.OkHttpClient
import t1.j1_2
import wk.a_2
import zk.b_2

/**
 * Mirrors IamApiFactory; only the base URL and the returned interface differ.
 */
object BasketLocalStoreApiFactory : Function2<b_2, a_2, BasketLocalStore> {
    override fun invoke(scope: b_2, params: a_2): BasketLocalStore {
        val builder = h0_2.b_2()
        builder.b("https://iam.grocer-two.example")
        // This must name the same OkHttpClient as IamApiFactory, or the two APIs get different
        // clients.
        val authClientQualifier: xk.b_2 = j1_2.b("AuthOkHttpClient")
        val client = scope.b(null, OkHttpClient::class, authClientQualifier) as OkHttpClient
        Objects.requireNonNull(client, "client == null")
        builder.b = client
        val dateQualifier: xk.b_2 = AppModules.gsonDateFactoryQualifier
        // The date entry comes first, then the nullable one, the same order as in IamApiFactory.
        builder.a(scope.b(null, f_2.a_2::class, dateQualifier) as f_2.a_2)
        val nullableQualifier: xk.b_2 = AppModules.gsonNullableFactoryQualifier
        builder.a(scope.b(null, f_2.a_2::class, nullableQualifier) as f_2.a_2)
        return builder.c().b(BasketLocalStore::class.java) as BasketLocalStore
    }
}
