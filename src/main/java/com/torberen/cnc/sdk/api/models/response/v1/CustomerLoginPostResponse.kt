/*
 * Holds a login result with a nullable customer id and a nullable string map. Both are exposed as
 * public Java fields through @JvmField, and toString renders them as readable text.
 */
package com.torberen.cnc.sdk.api.models.response.v1

import java.io.Serializable

class CustomerLoginPostResponse : Serializable {
    @JvmField
    var customerId: String? = null
    @JvmField
    var specific: Map<String, String>? = null

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("<")
        // A null map yields "<>". Each entry adds "key: value, " with the trailing separator kept,
        // so {a=1} gives "<a: 1, >".
        specific?.let {
            it
                .keys
                .forEach {
                    builder.append(it)
                    builder.append(": ")
                    builder.append(specific?.get(it))
                    builder.append(", ")
                }
        }
        builder.append(">")

        return "CustomerLoginPostResponse{customerId='$customerId'specific=$builder'}"
    }
}
