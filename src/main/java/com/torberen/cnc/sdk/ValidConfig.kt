/*
 * Holds a project id and a customer id, both required to be non-null.
 */
package com.torberen.cnc.sdk

internal data class ValidConfig(
    val projectId: String,
    val customerId: String
)
