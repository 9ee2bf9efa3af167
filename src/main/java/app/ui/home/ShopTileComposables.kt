package app.ui.home

// Shop Tile composable
object ShopTileComposables {
    /**
     * Every access returns the same lambda object, so all callers share one composable.
     */
    val shopTileContent = ShopTileLambda.instance
}
