/*
 * IOException subtype whose only addition is an optional message overriding the default one.
 */
package nz.co.ixletro.clickcollect.common.auth.exceptions

import java.io.IOException

class MissingAuthTokensException(override val message: String? = null) : IOException()
