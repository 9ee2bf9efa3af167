/*
 * Handles the result of showing any given form id. Errors are logged and run the callback if
 * something still references it; success only logs.
 */
package zalbetia

import com.zalbetia.digital.mobilesdk.MDExternalError
import com.zalbetia.digital.mobilesdk.MDResultCallback
import logging.Logger2
import java.lang.ref.WeakReference

class FormCallback(
        val formId: String,
        val callbackRef: WeakReference<(() -> Unit)?>
) : MDResultCallback {
    override fun onError(error: MDExternalError) {
        Logger2.error("%s%s", "Failed to show form : $formId, Reason : ", error.message)
        // get() returns null once the lambda has been collected, and then nothing runs.
        callbackRef.get()?.invoke()
    }

    override fun onSuccess() {
        Logger2.info("Successfully showed form : %s", formId)
    }
}
