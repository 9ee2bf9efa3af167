/*
 * Task failure listener that logs the exception through Logger2 and does nothing else.
 */
package firestore

import com.google.android.gms.tasks.OnFailureListener
import logging.Logger2

internal class LogFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Logger2.error(exception)
    }
}
