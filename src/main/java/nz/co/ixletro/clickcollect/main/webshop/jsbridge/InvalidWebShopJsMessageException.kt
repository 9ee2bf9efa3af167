package nz.co.ixletro.clickcollect.main.webshop.jsbridge

/**
 * Javascript message is invalid
 */
class InvalidWebShopJsMessageException(cause: Throwable?, invalidMessage: String) :
    Exception("Invalid message \"$invalidMessage\"", cause)
