/*
 * Sends the opposite of enabled to callback: when enabled is true, it calls callback(false).
 */
package devoptions.ui2

class ToggleInvoker(
    @JvmField val callback: (Boolean) -> Unit,
    @JvmField val enabled: Boolean
) : Function0<Unit> {
    override fun invoke() {
        val newValue = !enabled
        callback(newValue)
    }
}
