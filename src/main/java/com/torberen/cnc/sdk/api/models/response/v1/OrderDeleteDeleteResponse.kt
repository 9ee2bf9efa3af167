/*
 * Declares an empty response type that carries no fields or state.
 */
package com.torberen.cnc.sdk.api.models.response.v1

class OrderDeleteDeleteResponse
