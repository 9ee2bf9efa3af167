/*
 * Handles the result of showing the fixed default form. On failure it logs the SDK error and runs
 * the weakly held callback if that callback is still reachable; on success it only logs.
 */
package zalbetia

import com.zalbetia.digital.mobilesdk.MDExternalError
import com.zalbetia.digital.mobilesdk.MDResultCallback
import logging.Logger2
import java.lang.ref.WeakReference

class DefaultFormCallback(
        val callbackRef: WeakReference<(() -> Unit)?>
) : MDResultCallback {
    val formId = "5788"

    override fun onError(error: MDExternalError) {
        Logger2.error("%s%s", "Failed to show form : $formId, Reason : ", error.message)
        callbackRef.get()?.invoke()
    }

    override fun onSuccess() {
        Logger2.info("Successfully showed form : %s", formId)
    }
}
