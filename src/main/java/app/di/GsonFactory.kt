/*
 * Produces a lenient Gson whose java.util.Date values go through UTCDateDeserializer;
 * registerTypeAdapter binds that exact type only, so Date subclasses are not covered by it.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import nz.co.ixletro.clickcollect.common.data.utils.UTCDateDeserializer

object GsonFactory : Function2<Scope, DefinitionParameters, Gson> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Gson {
        return GsonBuilder().registerTypeAdapter(Date::class.java, UTCDateDeserializer()).setLenient().create()
    }
}
