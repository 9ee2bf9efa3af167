/*
 * Builds a Retrofit GsonConverterFactory for a Koin definition from the Gson registered under
 * AppModules.gsonDateQualifier; apart from the qualifier it matches GsonApiDefinition, and the
 * parameters argument is not read.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.Gson

object GsonRepositoryDefinition : Function2<Scope, DefinitionParameters, GsonConverterFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GsonConverterFactory {
        // A null result throws here, so GsonConverterFactory never receives null.
        val gson = scope.get<Gson>(AppModules.gsonDateQualifier) as Gson?
            ?: throw NullPointerException("gson == null")
        return GsonConverterFactory.create(gson)
    }
}
