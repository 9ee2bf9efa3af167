/*
 * Checks a Gson built with NullableTypeAdapterFactory on CustomerDetails: a body with only
 * localzLogin parses and leaves firstName null, while a body without localzLogin throws
 * JsonParseException.
 */
package nz.co.ixletro.clickcollect.common.data

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The null-safe Gson (app.di.NullSafeGsonFactory): a body lacking a non-null field is rejected, a nullable one may be absent. */
@RunWith(RobolectricTestRunner::class)
class NullableTypeAdapterFactoryTest {

    private val gson = GsonBuilder().registerTypeAdapterFactory(NullableTypeAdapterFactory()).create()

    @Test
    fun missingNonNullFieldIsRejected() {
        val details = gson.fromJson("""{"localzLogin":"S1"}""", CustomerDetails::class.java)
        assertEquals("S1", details.localzLogin)
        assertNull(details.firstName)

        // localzLogin is missing here, so parsing must fail.
        assertThrows(JsonParseException::class.java) {
            gson.fromJson("""{"firstName":"Ana"}""", CustomerDetails::class.java)
        }
    }
}
