/*
 * Holds a customer update result: a nullable customer id and a nullable string map as public Java
 * fields, with a text dump of both.
 */
package com.torberen.cnc.sdk.api.models.response.v1

import java.io.Serializable

class CustomerUpdatePutResponse : Serializable {

    @JvmField
    var customerId: String? = null
    @JvmField
    var specific: Map<String, String>? = null

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("<")
        // A null map leaves "<>". Each entry appends "key: value, ", so {x=y} gives "<x: y, >".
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
