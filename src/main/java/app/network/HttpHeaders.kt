/*
 * Exposes the HTTP header value that is set in the build configuration.
 */
package app.network

import nz.co.ixletro.clickcollect.BuildConfig

object HttpHeaders {
    val httpHeaders = BuildConfig.HTTP_HEADER
}
