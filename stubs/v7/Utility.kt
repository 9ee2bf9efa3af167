// Stand-in for the Dynatrace agent's utility functions (Dynatrace is not served): logging,
// truncation and URL encoding of the application id, the isolated-process check, and the event
// sequence number (b).
package v7

import android.os.Build
import android.os.Process
import android.util.Log
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicInteger

object f_2 {
    val b = AtomicInteger(1)

    fun i(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun h(message: String) {
        Log.d("dtxAgent", message)
    }

    fun a() {
        Log.w("dtxAgent", "agent start failed")
    }

    fun f(maxLength: Int, value: String): String = if (value.length > maxLength) value.substring(0, maxLength) else value

    fun g(value: String): String = URLEncoder.encode(value, "UTF-8")

    fun b(): Boolean = Build.VERSION.SDK_INT >= 28 && Process.isIsolated()
}
