package app.di

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.fullstory.instrumentation.InstrumentInjector
import java.util.concurrent.TimeUnit
import nz.co.ixletro.clickcollect.common.data.remote.interceptors.ErrorLoggingInterceptor
import nz.co.ixletro.clickcollect.common.data.remote.interceptors.MobileApiTokenInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import wk.a_2
import zk.b_2

/**
 * Interceptors of each kind run in the order added, so reordering these calls changes what each
 * one sees.
 */
internal val OkHttpClientDefinition: b_2.(a_2) -> Any = {
    val builder = OkHttpClient.Builder()
    InstrumentInjector.okhttp_addNetworkInterceptor(builder)
    builder.a(b(null, ErrorLoggingInterceptor::class, null))
    builder.a(b(null, ChuckerInterceptor::class, null))
    builder.addNetworkInterceptor(b(null, HttpLoggingInterceptor::class, null))
    builder.b(TimeUnit.SECONDS)
    builder.a(b(null, MobileApiTokenInterceptor::class, null))
    builder.build()
}
