package firestore

import app.logging.logDebug

/**
 * Success listener for Firestore tasks; the result is ignored.
 */
object LogSuccessAction : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        logDebug(
            "FiresTore update success"
        )
    }

}
