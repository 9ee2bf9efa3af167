// Stand-in for Tealium's configuration (Tealium is not served): the account, profile, environment,
// the modules and dispatchers by name, and the options that modules add.
package com.tealium.core

import android.app.Application

class TealiumConfig(
    val application: Application,
    val accountName: String,
    val profileName: String,
    val environment: String,
    val modules: MutableSet<String> = mutableSetOf(),
    val dispatchers: MutableSet<String> = mutableSetOf(),
) {
    var logLevel = LogLevel.PROD

    val options = mutableMapOf<String, Any>()
}

enum class LogLevel { DEV, PROD }

object Modules

object Dispatchers
