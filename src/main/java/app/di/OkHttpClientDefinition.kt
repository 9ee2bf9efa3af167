/*
 * Koin definition that assembles an OkHttpClient with logging, inspection and token interceptors
 * plus a 60-second read timeout.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.fullstory.instrumentation.InstrumentInjector
import java.util.concurrent.TimeUnit
import nz.co.ixletro.clickcollect.common.data.remote.interceptors.ErrorLoggingInterceptor
import nz.co.ixletro.clickcollect.common.data.remote.interceptors.MobileApiTokenInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * OkHttp runs application interceptors in the order they are added, so error logging wraps
 * Chucker, which sees each request before MobileApiTokenInterceptor handles it; network
 * interceptors run after these, first the instrumentation one and then HTTP logging.
 */
internal val OkHttpClientDefinition: Scope.(DefinitionParameters) -> Any = {
    val builder = OkHttpClient.Builder()
    InstrumentInjector.okhttp_addNetworkInterceptor(builder)
    builder.addInterceptor(get<ErrorLoggingInterceptor>())
    builder.addInterceptor(get<ChuckerInterceptor>())
    builder.addNetworkInterceptor(get<HttpLoggingInterceptor>())
    builder.readTimeout(60L, TimeUnit.SECONDS)
    builder.addInterceptor(get<MobileApiTokenInterceptor>())
    builder.build()
}
