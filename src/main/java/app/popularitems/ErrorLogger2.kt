package app.popularitems

import fl.Logger2

/** Shared error logger. */
object ErrorLogger2 : (Throwable) -> Unit {
    /**
     * Logs only; the state flow is left unchanged.
     */
    override fun invoke(error: Throwable) {
        Logger2.logError(error)

    }
}
