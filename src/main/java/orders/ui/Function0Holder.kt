package orders.ui

// Forwards the call to the wrapped callback.
class Function0Holder(@JvmField val function: () -> Unit) : () -> Unit {
    /**
     * Each invoke runs function exactly once and returns Unit.
     */
    override operator fun invoke() {
        function()
    }
}
