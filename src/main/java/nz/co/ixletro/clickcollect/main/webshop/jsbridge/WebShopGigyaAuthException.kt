/*
 * Exception carrying an integer error code, formatted for display on demand.
 */
package nz.co.ixletro.clickcollect.main.webshop.jsbridge

class WebShopGigyaAuthException(val errorCode: Int) : Exception() {

    /**
     * Rebuilt on each read; errorCode 403 gives "Error Code : 403".
     */
    val errorCodeUiMessage: String
        get() = "Error Code : $errorCode"
}
