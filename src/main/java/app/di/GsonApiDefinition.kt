/*
 * Builds a Retrofit GsonConverterFactory from the Gson registered in the Koin scope under
 * AppModules.gsonNullableQualifier, throwing NullPointerException if that lookup yields null.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.Gson

object GsonApiDefinition : Function2<Scope, DefinitionParameters, GsonConverterFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GsonConverterFactory {
        val gson = scope.get<Gson>(AppModules.gsonNullableQualifier) as Gson?
            ?: throw NullPointerException("gson == null")
        return GsonConverterFactory.create(gson)
    }
}
