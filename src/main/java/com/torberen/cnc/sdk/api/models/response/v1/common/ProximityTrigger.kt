/*
 * Pairs a nullable trigger value with a nullable display name and prints both in toString.
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

class ProximityTrigger {

    @JvmField
    var  trigger: String? = null

    @JvmField
    var uiName: String? = null

    override fun toString(): String {
        return "{uiName='$uiName'trigger='$trigger'}"
    }
}
