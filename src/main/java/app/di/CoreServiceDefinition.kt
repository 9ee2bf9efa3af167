package app.di

import app.di.AppModules.gsonDateFactoryQualifier
import app.di.AppModules.gsonNullableFactoryQualifier
import app.api.CoroutineMobileService
import network.BaseUrls
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition
import retrofit2.Retrofit

/**
 * Injects the Retrofit service for the mobile API's suspending calls (store search, direct-to-boot
 * notifications), on the same host, client and converters as [ApiServiceDefinition].
 */
val CoreServiceDefinition: Definition<CoroutineMobileService> =
    {
        Retrofit.Builder().apply {
            baseUrl(BaseUrls.of("https://mobile-api.grocer.example"))
            client(get<OkHttpClient>())
            addConverterFactory(get(gsonDateFactoryQualifier))
            addConverterFactory(get(gsonNullableFactoryQualifier))
        }.build().create(CoroutineMobileService::class.java)
    }
