/*
 * Usable as a (Throwable) -> Unit handler; passes each throwable to logError.
 */
package app.popularitems

import logging.logError

object ErrorLogger : (Throwable) -> Unit {
            override fun invoke(e: Throwable) {
                e.logError()
            }
        }
