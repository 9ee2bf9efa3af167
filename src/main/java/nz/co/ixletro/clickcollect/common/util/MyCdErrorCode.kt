/*
 * Pairs named failure cases with the numeric error codes they report.
 */
package nz.co.ixletro.clickcollect.common.util

enum class MyCdErrorCode(val code: Int) {
    COOKIE_INJECTION_FAILURE(901),
    WEB_SHOP_GIGYA_LOGIN_FAILURE(902),
    BASKET_TOTALS_FAILURE(903),
    SHOPPER_ID_FAILURE(904)
}
