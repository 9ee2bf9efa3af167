/*
 * Names four navigation targets the main screen can request, carrying no data.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

enum class MainScreenAction {
    GO_TO_ACCOUNT,
    GO_TO_PRODUCT_LOCATOR,
    GO_TO_EMBEDDED_WEB_SHOP,
    GO_TO_CHANGE_ORDER_MODEL;
}
