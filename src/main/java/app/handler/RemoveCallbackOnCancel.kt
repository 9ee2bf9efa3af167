/*
 * Function object that, for any throwable or null, calls host.b.removeCallbacks(callback).
 */
package app.handler

class RemoveCallbackOnCancel(
    val host: ComposeScreens,
    callback: DispatchRunnable,
) : (Throwable?) -> Unit {
    val callback: Runnable = callback

    override fun invoke(e: Throwable?) {
        host.b.removeCallbacks(callback)
    }
}
