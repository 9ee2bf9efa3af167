/*
 * Picks PendingIntent flags by SDK level, always updating an existing intent's extras, and adding
 * FLAG_IMMUTABLE or FLAG_MUTABLE only where the platform defines them.
 */
package com.torberen.sdk.core.util

import android.app.PendingIntent
import android.os.Build

@JvmField
val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
} else
    PendingIntent.FLAG_UPDATE_CURRENT

@JvmField
val pendingIntentMutableFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    // FLAG_MUTABLE exists from Android 12 (S); before that, PendingIntents are mutable unless
    // marked immutable.
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
} else
    PendingIntent.FLAG_UPDATE_CURRENT
