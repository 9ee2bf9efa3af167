package com.torberen.sdk.core.api.response

/**
 * Part of an attendant's login or location answer that the SDK passes on without reading it.
 */
class PickupLocation
