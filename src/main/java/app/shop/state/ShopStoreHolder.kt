package app.shop.state

import app.topbar.AppTopBarOlsPageConfig
import app.util.ObservableValue

/**
 * Holds the shared top bar page config value, empty at start.
 */
object ShopStoreHolder {
    /**
     * Starts as null; as an object, one value is shared app-wide.
     */
    val store = ObservableValue<AppTopBarOlsPageConfig>(null)
}
