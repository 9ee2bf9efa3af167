// Stand-in for Firebase Performance Monitoring's trace (firebase-perf is not served).
package com.google.firebase.perf.metrics

import android.os.SystemClock

class Trace internal constructor(val name: String) {

    private var startedAt = 0L
    var durationMillis = 0L
        private set

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        durationMillis = SystemClock.elapsedRealtime() - startedAt
    }
}
