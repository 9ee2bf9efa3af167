package nz.co.ixletro.clickcollect.common.analytics.model

/**
 * The part of the app an analytics event comes from. [value] is what is sent and what screens pass
 * on to each other under "EXTRA_EVENT_SOURCE".
 */
enum class EventSource(val value: String) {
    Home("home"),
    More("more"),
    ShoppingList("shopping_list"),
    OrderDetails("order_details"),
    Navigation("navigation"),
    Specials("specials"),
    BarcodeScanner("barcode_scanner"),
    ProductLocator("product_locator"),
    ChangeOrderTutorial("change_order_tutorial"),
    Rewards("rewards"),
    WebShop("webshop"),
    ProductDetails("product_details"),
    PopularItems("popular_items"),
    PickUp("pick_up"),
    OrdersPage("orders_page"),
    InStoreReceipts("in_store_receipts");

    companion object {
        /**
         * The source sent under [value], or null when the value is null or unknown.
         */
        fun fromValue(value: String?): EventSource? = values().firstOrNull { it.value == value }
    }
}
