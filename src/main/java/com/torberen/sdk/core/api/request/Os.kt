/*
 * OS descriptor defaulting to "Android" and the release version.
 */
package com.torberen.sdk.core.api.request

import android.os.Build

data class Os(var type: String = "Android", var ver: String = Build.VERSION.RELEASE)
