package app.di

import com.fullstory.instrumentation.InstrumentInjector
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import wk.a_2
import zk.b_2

/**
 * A fresh builder is made on each call, so nothing is shared with other clients.
 */
object OkHttpClientFactory2 : Function2<b_2, a_2, OkHttpClient> {
    override fun invoke(scope: b_2, params: a_2): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Runs before the logging interceptor is applied, and that order is kept.
        InstrumentInjector.okhttp_addNetworkInterceptor(builder)
        builder.a(scope.b(null, HttpLoggingInterceptor::class, null) as Interceptor)
        builder.b(TimeUnit.SECONDS)
        // The client is built only after every builder step above.
        return builder.build()
    }
}
