package app.listeners

/**
 * The submit callback a binding hands to its input view: each submit is passed on to the binding.
 */
class SubmitListener(private val listener: Listener) : () -> Unit {

    interface Listener {
        fun onSubmit()
    }

    override fun invoke() {
        listener.onSubmit()
    }
}
