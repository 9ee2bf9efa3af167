/*
 * Builds asynchronous Android Handlers, and when the object is first accessed, wraps one for the
 * main looper as a coroutine dispatcher. createMainHandler picks its path by API level. From P it
 * calls the static Handler.createAsync by reflection. Below P it uses the hidden (Looper,
 * Callback, boolean) constructor, or plain Handler(looper) if that constructor is missing.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerProvider {
    private const val SDK_FLAG = Build.VERSION_CODES.P

    @JvmField
    val defaultValue: Int = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Built once for its side effects; a failure leaves no dispatcher.
        val dispatcher: HandlerDispatcher? = runCatching {
            createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        }.getOrNull()
    }

    fun createMainHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= SDK_FLAG) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // A reflection failure here propagates; in init, runCatching turns it into null.
            method.invoke(null, looper) as Handler
        } else {
            val constructorAsync =
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType,
                    )
                } catch (e: NoSuchMethodException) {
                    null
                }

            if (constructorAsync != null) {
                constructorAsync.newInstance(looper, null, true)
            } else {
                Handler(looper)
            }
        }
    }
}
