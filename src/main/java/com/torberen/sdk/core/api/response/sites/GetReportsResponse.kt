/*
 * Pairs a Meta object with a list of GetReport results.
 */
package com.torberen.sdk.core.api.response.sites

data class GetReportsResponse(
    val meta: Meta,
    val results: List<GetReport>
)
