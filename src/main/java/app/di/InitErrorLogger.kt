/*
 * Error callback that logs any thrown error under an init-failure message.
 */
package app.di

import logging.Logger2

internal object InitErrorLogger {
        val instance: (Throwable) -> Unit = { error -> Logger2.error(error, "Init resulted in error:") }
}
