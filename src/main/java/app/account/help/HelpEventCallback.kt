/*
 * Turns a no-argument callback into a CloseClicked event sent to onEvent.
 */
package app.account.help

class HelpEventCallback(
    val onEvent: (HelpScreenEvent) -> Unit
) : () -> Unit {

    override fun invoke() = onEvent(HelpScreenEvent.CloseClicked)

}
