/*
 * A function object that passes any throwable to the shared error logger.
 */
package firestore

import logging.logError

object LogErrorAction : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        logError(err)
    }
}
