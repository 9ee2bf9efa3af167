package app.shop.state

/**
 * Copies the current connectivity flag into the controller's flag.
 */
class ResetFlagUpdater(
    private val controller: WebShopViewModel
) : (Any) -> Unit {
    override fun invoke(any: Any) {
        controller.loadingFlag.run {
            // Retry the compare-and-set until it succeeds
            while (true) {
                // Reread on each pass; the loop ends only when e returns true.
                val expect = value
                if (compareAndSet(expect, controller.appStore.state.connectivityState.isOnline)) break
            }
        }
    }
}
