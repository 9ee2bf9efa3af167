/*
 * Ties each reference type to a fixed root string, read through root.
 */
package nz.co.ixletro.clickcollect.main.list.ext

enum class FireStoreRefType(val root: String) {
    SHOPPING_LIST("ShoppingLists"),
    USER_DATA("UserData"),
    USER_ORDERS("UserOrders")
}
