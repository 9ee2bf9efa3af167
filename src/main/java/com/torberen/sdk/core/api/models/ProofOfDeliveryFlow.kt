/*
 * Serializable, mutable model of a named proof-of-delivery flow and its steps, each step with
 * attributes and a required flag; enabled and isSuccess may stay null.
 */
package com.torberen.sdk.core.api.models

import com.torberen.sdk.core.util.MixedTypeAttributes
import java.io.Serializable

class ProofOfDeliveryFlow: Serializable {
    @JvmField
    var enabled: Boolean? = null
    @JvmField
    var isSuccess: Boolean? = null
    @JvmField
    var name: String = ""
    @JvmField
    var steps: List<ProofOfDeliveryFlowStep> = arrayListOf()
    @JvmField
    var comment: String = ""

    class ProofOfDeliveryFlowStep: Serializable {
        @JvmField
        var attributes: MixedTypeAttributes? = null
        @JvmField
        var required: Boolean = false
        @JvmField
        var name: String = ""
    }

    /**
     * Prints only name and comment.
     */
    override fun toString(): String  = "{name='$name', comment='$comment'}"
}
