package app.di

import com.google.gson.Gson

object GsonRepositoryDefinition : Function2<zk.b_2, wk.a_2, dl.a_2> {
    override fun invoke(scope: zk.b_2, parameters: wk.a_2): dl.a_2 {
        // A null result throws here, so dl.a_2 never receives null.
        val gson = scope.b(null, Gson::class, AppModules.gsonDateQualifier) as Gson?
            ?: throw NullPointerException("gson == null")
        return dl.a_2(gson)
    }
}
