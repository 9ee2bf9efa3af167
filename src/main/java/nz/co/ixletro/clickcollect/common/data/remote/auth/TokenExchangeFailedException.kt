package nz.co.ixletro.clickcollect.common.data.remote.auth

/**
 * Exception thrown when token exchange operations fail
 */
class TokenExchangeFailedException(message: String?) : Exception(message)
