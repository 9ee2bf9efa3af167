/*
 * Adds a Gson read check that rejects Kotlin objects whose non-nullable properties came out null.
 * For a Kotlin class it wraps Gson's own adapter: writes pass straight through, while reads let
 * the delegate build the object and then check each member property by reflection. Other classes
 * get no adapter here, so Gson moves on to its next factory.
 */
package nz.co.ixletro.clickcollect.common.data

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.reflect.full.memberProperties

class NullableTypeAdapterFactory : TypeAdapterFactory {
    /**
     * getDelegateAdapter skips this factory, so the wrapper calls the next adapter rather than
     * itself.
     */
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val delegateAdapter = gson.getDelegateAdapter(this, type)
        // Only Kotlin classes carry nullability information worth checking
        return if (type.rawType.declaredAnnotations.any {
            it.annotationClass.qualifiedName == "kotlin.Metadata"
        }) {
            object : TypeAdapter<T>() {

                override fun write(out: JsonWriter, value: T?) {
                    delegateAdapter.write(out, value)
                }

                override fun read(input: JsonReader): T? {
                    return delegateAdapter.read(input)
                            ?.apply {
                                type.rawType.kotlin.memberProperties.forEach {
                                    // Example: a property declared String but missing from the
                                    // JSON stays null after the delegate reads it, so this throws
                                    // with its name. A JSON null for the whole value skips the
                                    // check.
                                    if (!it.returnType.isMarkedNullable && it.get(this) == null) {
                                        throw JsonParseException("💥 Value of ${it.name} cannot be null!")
                                    }
                                }
                            }
                }
            }
        } else {
            null
        }
    }
}
