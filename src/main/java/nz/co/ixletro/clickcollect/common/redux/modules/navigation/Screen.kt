/*
 * Lists screens as plain enum constants with no data or behaviour; ordinals follow declaration
 * order, so NONE is 0 and inserting or reordering entries shifts every later ordinal, while
 * renaming changes what valueOf accepts.
 */
package nz.co.ixletro.clickcollect.common.redux.modules.navigation

enum class Screen {
    NONE,
    HOME,
    SHOP,
    LIST,
    SPECIALS,
    ACCOUNT,
    LOGIN_REGISTRATION,
    PRODUCT_INFO,
    OFFER_INFO,
    BASKET_BOOST,
    PROFILE_REGISTRATION,
    TROLLEY,
    BARCODE_INFO,
    MAILER,
    ORDERS,
    SELECT_STORE,
    PRODUCT_LOCATOR,
    TRANSACTION_HISTORY,
    ACCOUNT_FAQ,
    LICENSES,
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY,
    RECEIPT_DETAILS,
    ORDERS_PICKUP,
    RECEIPT_PREFERENCES,
    RECEIPT_SWITCH_OFF_BANNER,
    STINGRAY,
    ONECARD_BARCODE,
    DELETE_ACCOUNT,
    CHANGE_ORDER_TUTORIAL,
    REWARDS,
    MORE,
    ACCOUNT_HELP,
    ACCOUNT_ABOUT,
    DELETE_ACCOUNT_ERROR,
}
