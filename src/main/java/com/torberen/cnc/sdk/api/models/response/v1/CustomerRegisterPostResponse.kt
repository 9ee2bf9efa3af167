/*
 * Holds a registration result: a nullable customer id and a nullable string map, both public Java
 * fields, plus a toString for logging.
 */
package com.torberen.cnc.sdk.api.models.response.v1

import java.io.Serializable

class CustomerRegisterPostResponse : Serializable {

    @JvmField
    var customerId: String? = null
    @JvmField
    var specific: Map<String, String>? = null

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("<")
        // The safe-call chain skips the loop when the map is null, leaving "<>". Otherwise {a=1,
        // b=2} gives "<a: 1, b: 2, >".
        specific
            ?.keys
            ?.forEach {
                builder.append(it)
                builder.append(": ")
                builder.append(specific?.get(it))
                builder.append(", ")
            }
        builder.append(">")

        return "CustomerRegisterPostResponse{customerId='$customerId'specific=$builder'}";
    }

}
