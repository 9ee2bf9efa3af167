/*
 * Lists the app's tracked analytics events as fixed enum constants, each pairing an event name
 * with preset page data and, for some constants, fulfilment data. Callers pick a constant and read
 * its three properties. The set is fixed when the code is compiled, so tracking a new screen or
 * action means adding a constant here.
 */
package nz.co.ixletro.clickcollect.common.logging.tealium.data

import app.tealium.TealiumFulfilmentData
import nz.co.ixletro.clickcollect.common.logging.tealium.data.scope.TealiumPageData

/**
 * Many constants share the same eventName, mostly "page_view", so the constant itself tells
 * screens apart. fulfilmentData defaults to null, and only the constants that pass
 * TealiumFulfilmentData.create() carry it.
 */
enum class TealiumEventEnum(
    val eventName: String,
    val pageData: TealiumPageData,
    val fulfilmentData: TealiumFulfilmentData? = null
) {

    //digital onecard
    PAGE_VIEW_DIGITAL_ONECARD("page_view", TealiumPageData("digital onecard", "digital onecard")),

    PAGE_VIEW_ACCOUNT("page_view",TealiumPageData("account", "account")),

    PAGE_VIEW_HOME("page_view",TealiumPageData("home", "home" )),

    PAGE_VIEW_SHOPPING_LIST("page_view", TealiumPageData("lists", "lists"), TealiumFulfilmentData.create()),

    /**
     * Reuses the account page values, but sends a customer_logout event and sets screenEvents to
     * "screen", unlike the plain page views.
     */
    ACTION_CUSTOMER_LOGOUT("customer_logout", TealiumPageData("account", "account", screenEvents = "screen")),

    PAGE_VIEW_SHOP_FROM_MY_LIST("page_view",TealiumPageData("shop from my list", "lists"), TealiumFulfilmentData.create()),

    PAGE_VIEW_SHARE_SHOPPING_LIST("page_view", TealiumPageData("share lists", "lists"), TealiumFulfilmentData.create()),

    PAGE_VIEW_SHOPPING_LIST_ADD_ITEMS("page_view",TealiumPageData("add items", "lists"), TealiumFulfilmentData.create()),

    PAGE_VIEW_SHOPPING_LIST_COMPLETED("page_view",TealiumPageData("complete list", "lists"), TealiumFulfilmentData.create()),

    PAGE_VIEW_SELECT_STORE("page_view", TealiumPageData("select store", "select store"), TealiumFulfilmentData.create()),

    PAGE_VIEW_MAILER_LIST_VIEW("page_view", TealiumPageData("weekly mailer list view", "weekly mailer"), TealiumFulfilmentData.create()),

    PAGE_VIEW_MAILER_PAGE_VIEW("page_view",TealiumPageData("weekly mailer page view", "weekly mailer"), TealiumFulfilmentData.create()),

    /**
     * Has its own launch_olive event name instead of page_view, and no fulfilment data.
     */
    LAUNCH_OLIVE_OLIVE("launch_olive", TealiumPageData("olive", "olive")),

    //receipts
    PAGE_VIEW_E_RECEIPT_DETAIL("page_view", TealiumPageData("receipt detail", "receipts")),
    PAGE_VIEW_E_RECEIPT_LIST("page_view",TealiumPageData("in-store receipts list", "receipts")),

    //specials
    PAGE_VIEW_SPECIALS("page_view",TealiumPageData("specials", "specials"), TealiumFulfilmentData.create()),

    /**
     * Its second page value is "specials product details", while the boost variant below uses
     * "product details" and also carries fulfilment data.
     */
    PAGE_VIEW_PRODUCT_DETAILS("page_view", TealiumPageData("product details", "specials product details")),

    PAGE_VIEW_BOOST_PRODUCT_DETAILS("page_view", TealiumPageData("boost product details", "product details"), TealiumFulfilmentData.create()),

    PAGE_VIEW_E_RECEIPT_SETTINGS("page_view",TealiumPageData("in-store receipt settings", "receipts")),
    PAGE_VIEW_E_RECEIPT_UNAVAILABLE("page_view",TealiumPageData("in-store receipts unavailable", "receipts")),

    /**
     * The four track-my-order constants share the second page value, differ only in the first, and
     * leave fulfilment data null.
     */
    PAGE_VIEW_TRACK_MY_ORDER_LIST("page_view",TealiumPageData("track my order list", "track my order")),
    PAGE_VIEW_TRACK_MY_ORDER_NO_ORDERS("page_view",TealiumPageData("track my order no orders", "track my order")),
    PAGE_VIEW_TRACK_MY_ORDER_DELIVERY("page_view",TealiumPageData("track my order delivery", "track my order")),
    PAGE_VIEW_TRACK_MY_ORDER_PICKUP("page_view",TealiumPageData("track my order pick up", "track my order")),

    PAGE_VIEW_PRODUCT_LOCATOR("page_view",TealiumPageData("product locator", "product locator")),
    PAGE_VIEW_PRODUCT_LOCATOR_DETAILS("page_view",TealiumPageData("product locator details", "product locator details")),

    //first time login
    ONBOARDING_FIRST_TIME_LOGIN_BEGIN("customer_login", TealiumPageData("onboarding", "login", "first time login begin flow", screenEvents = "screen")),
    ONBOARDING_FIRST_TIME_LOGIN("customer_login", TealiumPageData("onboarding", "login", "first time login", screenEvents = "screen")),

    // shop
    PAGE_VIEW_SHOP("page_view", TealiumPageData("shop", "shop")),

}
