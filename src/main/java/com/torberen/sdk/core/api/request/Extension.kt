/*
 * Named, typed extension record with a free-form attribute map.
 */
package com.torberen.sdk.core.api.request

data class Extension(
    var name: String = "",
    var type: String = "",
    var attributes: Map<String, Any> = mutableMapOf()
)
