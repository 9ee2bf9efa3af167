/*
 * Creates the MobileApi Retrofit service from the container's OkHttpClient and two qualified Gson
 * converter factories.
 */
package app.di

import app.di.AppModules.gsonDateFactoryQualifier
import app.di.AppModules.gsonNullableFactoryQualifier
import app.api.MobileApi
import network.BaseUrls
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition
import retrofit2.Retrofit

/**
 * Injects the Retrofit service for the mobile API.
 */
val ApiServiceDefinition: Definition<MobileApi> =
    {
        Retrofit.Builder().apply {
            baseUrl(BaseUrls.of("https://mobile-api.grocer.example"))
            client(get<OkHttpClient>())
            // Retrofit uses the first added factory that can convert a type, so this one comes
            // before the nullable factory.
            addConverterFactory(get(gsonDateFactoryQualifier))
            addConverterFactory(get(gsonNullableFactoryQualifier))
        }.build().create(MobileApi::class.java)
    }
