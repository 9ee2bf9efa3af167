package app.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import nz.co.ixletro.clickcollect.common.data.utils.UTCDateDeserializer
import wk.a_2
import zk.b_2

/**
 * Unlike NullSafeGsonFactory, this Gson is lenient and parses Date with UTCDateDeserializer.
 */
object GsonFactory : Function2<b_2, a_2, Gson> {
    override fun invoke(scope: b_2, params: a_2): Gson {
        // registerTypeAdapter matches java.util.Date exactly, so subclasses fall back to Gson's
        // default handling.
        return GsonBuilder().registerTypeAdapter(Date::class.java, UTCDateDeserializer()).setLenient().create()
    }
}
