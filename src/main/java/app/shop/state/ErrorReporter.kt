/*
 * Forwards every throwable it receives to the fragment's logger as an error report.
 */
package app.shop.state

class ErrorReporter(private val fragment: WebShopFragment) : (Throwable) -> Unit
{
    override fun invoke(it: Throwable) {
        fragment.logger.reportError(it)
    }
}
