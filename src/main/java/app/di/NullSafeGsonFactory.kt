/*
 * Builds a second Gson that only adds NullableTypeAdapterFactory; unlike GsonFactory it registers
 * no Date adapter and does not call setLenient.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import nz.co.ixletro.clickcollect.common.data.NullableTypeAdapterFactory

object NullSafeGsonFactory : Function2<Scope, DefinitionParameters, Gson> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Gson {
        return GsonBuilder().registerTypeAdapterFactory(NullableTypeAdapterFactory()).create()
    }
}
