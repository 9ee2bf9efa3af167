/*
 * Mutable postal and geographic address data class. Every field is nullable. geoJson defaults to a
 * new GeoJson whose coordinate list is empty, so it is not null unless set so.
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

data class Address(
    @JvmField var latitude: Double? = null,
    @JvmField var longitude: Double? = null,
    @JvmField var geoJson: GeoJson? = GeoJson(),
    @JvmField var country: String? = null,
    @JvmField var locality: String? = null,
    @JvmField var postcode: String? = null,
    @JvmField var region: String? = null,
    @JvmField var streetAddress: String? = null,
    @JvmField var subStreetAddress: String? = null
) {
    /**
     * Wraps a mutable coordinate list. Data class copy is shallow, so copies share the same list.
     */
    data class GeoJson(
        @JvmField var coordinates: MutableList<Double> = mutableListOf()
    )
}
