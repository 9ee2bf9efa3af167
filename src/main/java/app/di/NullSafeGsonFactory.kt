package app.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import nz.co.ixletro.clickcollect.common.data.NullableTypeAdapterFactory
import wk.a_2
import zk.b_2

/**
 * Unlike GsonFactory, this Gson is strict and has no Date deserializer. Only the nullable adapter
 * factory is added.
 */
object NullSafeGsonFactory : Function2<b_2, a_2, Gson> {
    override fun invoke(scope: b_2, params: a_2): Gson {
        return GsonBuilder().registerTypeAdapterFactory(NullableTypeAdapterFactory()).create()
    }
}
