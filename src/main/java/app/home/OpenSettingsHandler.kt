package app.home

/**
 * Despite the class name, this sends OnEdrCardTileTap.
 */
private class OpenSettingsHandler(private val onAction: (HomeEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onAction(HomeEvent.OnEdrCardTileTap)
    }
}
