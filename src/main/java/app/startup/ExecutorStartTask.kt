package app.startup

import android.content.Context
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

// kind 0 runs ProfileInstallTask on a single background thread; any other kind clears the captured flag.
class ExecutorStartTask(val payload: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Core size 0 with zero keep-alive lets the single worker thread exit once idle; the
            // executor is never shut down.
            0 -> ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                .execute(ProfileInstallTask(payload as Context, 0))
            else -> (payload as Ref.BooleanRef).element = false
        }
    }
}
