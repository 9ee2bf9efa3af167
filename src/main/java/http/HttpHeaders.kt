/*
 * Exposes the build-time HTTP_HEADER value as a singleton property.
 */
package http

import nz.co.ixletro.clickcollect.BuildConfig

object HttpHeaders {
    val headers = BuildConfig.HTTP_HEADER
}
