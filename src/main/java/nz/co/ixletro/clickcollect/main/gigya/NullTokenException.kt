/*
 * An IOException whose message is the error text passed in.
 */
package nz.co.ixletro.clickcollect.main.gigya

import java.io.IOException

class NullTokenException(error: String) : IOException(error)
