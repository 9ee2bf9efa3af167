/*
 * Logs whether SDK initialization succeeded; a null error still logs, with "null" as the message.
 */
package zalbetia

import com.zalbetia.digital.mobilesdk.MDExternalError
import com.zalbetia.digital.mobilesdk.MDResultCallback
import logging.Logger2

class SdkInitCallback : MDResultCallback {
    override fun onError(pExternalError: MDExternalError?) {
        Logger2.error("Failed to initialize ZalbetiaDigital SDK : " + pExternalError?.message)
    }

    override fun onSuccess() {
        Logger2.info("ZalbetiaDigital SDK was initialized successfully")
    }
}
