/*
 * Creates the Retrofit BasketSyncer client with the same recipe as the basket local store factory
 * but a different base URL: authenticated OkHttpClient, then date and nullable Gson converters,
 * then a generated interface implementation.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.basket.BasketSyncer
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.Objects
import network.BaseUrls
import okhttp3.OkHttpClient

object IamApiFactory : Function2<Scope, DefinitionParameters, BasketSyncer> {
    override fun invoke(scope: Scope, params: DefinitionParameters): BasketSyncer {
        val builder = Retrofit.Builder()
        builder.baseUrl(BaseUrls.of("https://iam.grocer-one.example"))
        val authClientQualifier: StringQualifier = named("AuthOkHttpClient")
        // The requireNonNull below makes a null client fail here with the "client == null" message
        // rather than later inside Retrofit.
        val client = scope.get<OkHttpClient>(authClientQualifier) as OkHttpClient
        Objects.requireNonNull(client, "client == null")
        builder.client(client)
        val dateQualifier: StringQualifier = AppModules.gsonDateFactoryQualifier
        builder.addConverterFactory(scope.get<Converter.Factory>(dateQualifier) as Converter.Factory)
        val nullableQualifier: StringQualifier = AppModules.gsonNullableFactoryQualifier
        builder.addConverterFactory(scope.get<Converter.Factory>(nullableQualifier) as Converter.Factory)
        return builder.build().create(BasketSyncer::class.java) as BasketSyncer
    }
}
