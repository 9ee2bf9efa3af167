/*
 * Lists the screen states: sign-in variants for several destinations, plus LOGGED_IN, E_RECEIPTS
 * and DEFAULT.
 */
package nz.co.ixletro.clickcollect.main.onecard.signin

enum class ScreenState {
    PICK_UP_SIGN_IN,
    EMBEDDED_WEB_SHOP_SIGN_IN,
    TAB_WEB_SHOP_SIGN_IN,
    TROLLEY_WEB_SHOP_SGN_IN,
    LOGGED_IN,
    E_RECEIPTS,
    DEFAULT;
}
