/*
 * Captures the generic type List<Int> so Gson can deserialize JSON integer arrays despite type
 * erasure.
 */
package app.remoteconfig

import com.google.gson.reflect.TypeToken

internal class IntegerListTypeToken : TypeToken<List<Int>>()
