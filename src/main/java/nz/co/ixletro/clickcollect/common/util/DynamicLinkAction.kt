/*
 * Lists the screens a dynamic link can ask the app to open.
 */
package nz.co.ixletro.clickcollect.common.util

enum class DynamicLinkAction {
    ShowLocator,
    ShowOrders,
    ShowOnecard,
    ShowPersonalisedSpecials,
    ShowShoppingList
}
