/*
 * Creates the Retrofit-backed BasketLocalStore client: a builder gets a base URL, the OkHttpClient
 * registered under the "AuthOkHttpClient" qualifier and two Gson converter factories resolved by
 * AppModules qualifiers, then Retrofit generates the interface implementation.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.basket.BasketLocalStore
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.Objects
import network.BaseUrls
import okhttp3.OkHttpClient

object BasketLocalStoreApiFactory : Function2<Scope, DefinitionParameters, BasketLocalStore> {
    override fun invoke(scope: Scope, params: DefinitionParameters): BasketLocalStore {
        val builder = Retrofit.Builder()
        builder.baseUrl(BaseUrls.of("https://iam.grocer-two.example"))
        val authClientQualifier: StringQualifier = named("AuthOkHttpClient")
        val client = scope.get<OkHttpClient>(authClientQualifier) as OkHttpClient
        Objects.requireNonNull(client, "client == null")
        builder.client(client)
        val dateQualifier: StringQualifier = AppModules.gsonDateFactoryQualifier
        // Retrofit asks converter factories in the order they were added and uses the first that
        // returns a converter, so this date factory is consulted before the nullable one.
        builder.addConverterFactory(scope.get<Converter.Factory>(dateQualifier) as Converter.Factory)
        val nullableQualifier: StringQualifier = AppModules.gsonNullableFactoryQualifier
        builder.addConverterFactory(scope.get<Converter.Factory>(nullableQualifier) as Converter.Factory)
        return builder.build().create(BasketLocalStore::class.java) as BasketLocalStore
    }
}
