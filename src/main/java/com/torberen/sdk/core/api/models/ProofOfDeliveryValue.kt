/*
 * Mutable named value of any type, optionally linked to an item, sub-item and content type.
 */
package com.torberen.sdk.core.api.models

class ProofOfDeliveryValue {
    @JvmField
    var value: Any? = null
    @JvmField
    var name: String = ""
    @JvmField
    var itemId: String? = null
    @JvmField
    var subItemId: String? = null
    @JvmField
    var contentType: String? = null
}
