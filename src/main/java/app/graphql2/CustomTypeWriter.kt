/*
 * Writes a value with its custom type and optional JSON text; may throw IOException.
 */
package app.graphql2

import java.io.IOException

import nz.co.ixletro.android.pickup.type.CustomType

interface CustomTypeWriter {
    @Throws(IOException::class)
    fun writeCustom(s: String, customType: CustomType, stringJson: String?)
}
