/*
 * Creates the EdrApi Retrofit service from the injected OkHttpClient and two qualified Gson
 * converter factories.
 */
package app.di

import app.di.AppModules.gsonDateFactoryQualifier
import app.di.AppModules.gsonNullableFactoryQualifier
import app.edr.EdrApi
import network.BaseUrls
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition
import retrofit2.Retrofit

/**
 * Injects the Retrofit service for [EdrApi].
 */
val AnalyticsApiDefinition: Definition<EdrApi> =
    {
        Retrofit.Builder().apply {
            baseUrl(BaseUrls.of("https://mobile-api.grocer.example"))
            client(get<OkHttpClient>())
            // Retrofit asks converter factories in the order they were added, so this date factory
            // is tried before the nullable one.
            addConverterFactory(get(gsonDateFactoryQualifier))
            addConverterFactory(get(gsonNullableFactoryQualifier))
        }.build().create(EdrApi::class.java)
    }
