package orders.ui

// Forwards the call to the wrapped callback.
class Function0Adapter(@JvmField val function: () -> Unit) : () -> Unit {
    /**
     * Exceptions thrown by function reach the caller unchanged.
     */
    override operator fun invoke() {
        function()
    }
}
