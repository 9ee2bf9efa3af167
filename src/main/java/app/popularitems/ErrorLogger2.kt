/*
 * A Throwable handler that only logs the error through Logger2.
 */
package app.popularitems

import logging.Logger2

/** Shared error logger. */
object ErrorLogger2 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger2.logError(error)

    }
}
