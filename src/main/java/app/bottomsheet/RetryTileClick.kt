/*
 * Function object whose every invocation forwards to handler.show().
 */
package app.bottomsheet

class RetryTileClick(
    private val handler: AppModalBottomSheetState,
) : () -> Unit by {
    handler.show()
}
