/*
 * IOException for network failure, overriding message with default "Network Error".
 */
package nz.co.ixletro.clickcollect.common.exceptions

import java.io.IOException

class NoNetworkException(
    override val message: String = "Network Error",
) : IOException()
