package app.startup

import android.content.Context
import com.torberen.selravik.sdk.Selravik
import kotlin.jvm.internal.Ref
import profiling.ProfileInstallCallback

// kind 0 writes the install profile, kind 1 hands the context to Selravik, any other kind clears the captured flag.
class ProfileInstallTask(val payload: Any, val kind: Int) : Runnable {
    override fun run() {
        // Payload must match kind: a Context for 0 and 1, a Ref.BooleanRef otherwise, or the cast
        // throws.
        when (kind) {
            0 -> androidx.profileinstaller.c_2.b(
                payload as Context, ProfileInstallCallback(), androidx.profileinstaller.c_2.a, false
            )
            1 -> Selravik.w(payload as Context)
            else -> (payload as Ref.BooleanRef).element = false
        }
    }
}
