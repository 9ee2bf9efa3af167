package app.di

import api.BasketSyncer
import cl.f_2
import cl.h0_2
import java.util.Objects
import okhttp3.OkHttpClient
import t1.j1_2
import wk.a_2
import zk.b_2

/**
 * Built the same way as BasketLocalStoreApiFactory, except for the base URL and the interface
 * type. Keep both in step.
 */
object IamApiFactory : Function2<b_2, a_2, BasketSyncer> {
    override fun invoke(scope: b_2, params: a_2): BasketSyncer {
        val builder = h0_2.b_2()
        builder.b("https://iam.grocer-one.example")
        // Changing this "AuthOkHttpClient" string changes which OkHttpClient is requested.
        val authClientQualifier: xk.b_2 = j1_2.b("AuthOkHttpClient")
        val client = scope.b(null, OkHttpClient::class, authClientQualifier) as OkHttpClient
        Objects.requireNonNull(client, "client == null")
        builder.b = client
        val dateQualifier: xk.b_2 = AppModules.gsonDateFactoryQualifier
        // The date entry is applied before the nullable one. Keep this order the same in both API
        // factories.
        builder.a(scope.b(null, f_2.a_2::class, dateQualifier) as f_2.a_2)
        val nullableQualifier: xk.b_2 = AppModules.gsonNullableFactoryQualifier
        builder.a(scope.b(null, f_2.a_2::class, nullableQualifier) as f_2.a_2)
        return builder.c().b(BasketSyncer::class.java) as BasketSyncer
    }
}
