/*
 * Builds an OkHttpClient with FullStory's network interceptor hook, the scope's
 * HttpLoggingInterceptor and a 60-second read timeout in place of OkHttp's 10-second default.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.fullstory.instrumentation.InstrumentInjector
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpClientFactory2 : Function2<Scope, DefinitionParameters, OkHttpClient> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OkHttpClient {
        val builder = OkHttpClient.Builder()
        InstrumentInjector.okhttp_addNetworkInterceptor(builder)
        // As an application interceptor, logging runs before network interceptors and sees each
        // call once, even across redirects and retries.
        builder.addInterceptor(scope.get<HttpLoggingInterceptor>() as Interceptor)
        builder.readTimeout(60L, TimeUnit.SECONDS)
        return builder.build()
    }
}
