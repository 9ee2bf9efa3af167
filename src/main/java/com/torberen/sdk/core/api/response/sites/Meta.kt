package com.torberen.sdk.core.api.response.sites

/**
 * Paging of a reports query: the page given, how many pages and reports there are.
 */
data class Meta(
    val page: Int,
    val pages: Int,
    val total: Int
)
