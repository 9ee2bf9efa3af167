/*
 * Creates the e-receipt Retrofit ApiService on the shared OkHttpClient, with two Gson converter
 * factories chosen by qualifier.
 */
package app.di

import network.ApiService
import network.BaseUrls
import okhttp3.OkHttpClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import retrofit2.Converter
import retrofit2.Retrofit

object ReceiptApiServiceProvider : Function2<Scope, ParametersHolder, ApiService> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ApiService {
        // Retrofit tries converter factories in the order they were added. The date factory
        // therefore handles any type it supports before the nullable factory is asked.
        return Retrofit.Builder()
            .baseUrl(BaseUrls.of("https://api.shop.example/payments/e-receipt/"))
            .client(scope.get<OkHttpClient>())
            .addConverterFactory(scope.get<Converter.Factory>(AppModules.gsonDateFactoryQualifier))
            .addConverterFactory(scope.get<Converter.Factory>(AppModules.gsonNullableFactoryQualifier))
            .build()
            .create(ApiService::class.java)
    }
}
