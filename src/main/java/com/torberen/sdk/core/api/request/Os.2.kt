package com.torberen.sdk.core.api.request

import android.os.Build

data class Os(
    var type: String = "Android",
    var ver: String = Build.VERSION.RELEASE
)
