/*
 * Creates a new LocalDataManager on each call, over the Android application and the Gson
 * registered under the nullable qualifier. Resolution fails if either dependency is missing.
 */
package app.di

import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager

import com.google.gson.Gson

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReceiptDataStoreProvider : Function2<Scope, ParametersHolder, LocalDataManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LocalDataManager {
        val application = scope.androidApplication()
        val gson = scope.get<Gson>(AppModules.gsonNullableQualifier)

        return LocalDataManager(application, gson)
    }
}
