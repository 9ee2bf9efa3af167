package com.torberen.sdk.core.util

/**
 * Attributes whose values are of mixed primitive types (Boolean, String, Int, Double), as
 * GsonUtils.MixedTypeAttributesDeserializer reads them.
 */
class MixedTypeAttributes : HashMap<String, Any?>()
