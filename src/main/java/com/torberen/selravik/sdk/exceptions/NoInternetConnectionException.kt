package com.torberen.selravik.sdk.exceptions

/**
 * A request was not sent because the device has no network connection.
 */
class NoInternetConnectionException internal constructor(message: String) : SelravikException(message)
