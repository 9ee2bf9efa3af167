/*
 * An IOException type constructed from a Gigya SDK GigyaError.
 */
package nz.co.ixletro.clickcollect.main.gigya

import com.gigya.android.sdk.network.GigyaError
import java.io.IOException

class GigyaException(error: GigyaError) : IOException()
