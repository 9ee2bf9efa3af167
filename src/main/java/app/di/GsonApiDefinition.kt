package app.di

import com.google.gson.Gson

object GsonApiDefinition : Function2<zk.b_2, wk.a_2, dl.a_2> {
    override fun invoke(scope: zk.b_2, parameters: wk.a_2): dl.a_2 {
        // Differs from GsonRepositoryDefinition only in passing gsonNullableQualifier.
        val gson = scope.b(null, Gson::class, AppModules.gsonNullableQualifier) as Gson?
            ?: throw NullPointerException("gson == null")
        return dl.a_2(gson)
    }
}
