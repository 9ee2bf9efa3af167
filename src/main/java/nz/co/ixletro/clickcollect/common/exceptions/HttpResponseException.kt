/*
 * Sealed family of HTTP failure exceptions with one subclass per failure category. Each takes the
 * method, URL, status code and body only as constructor parameters, not properties. They survive
 * only in the message, formatted as "METHOD STATUS | URL | BODY". Being sealed, a when over the
 * subclasses can be exhaustive.
 */
package nz.co.ixletro.clickcollect.common.exceptions

sealed class HttpResponseException(
    method: String,
    url: String,
    statusCode: Int,
    body: String,
) : Exception("$method $statusCode | $url | $body") {
    class BadRequest(method: String, url: String, statusCode: Int, body: String) : HttpResponseException(method, url, statusCode, body)
    class Unauthorised(method: String, url: String, statusCode: Int, body: String) : HttpResponseException(method, url, statusCode, body)
    class NotFound(method: String, url: String, statusCode: Int, body: String) : HttpResponseException(method, url, statusCode, body)
    class ServerError(method: String, url: String, statusCode: Int, body: String) : HttpResponseException(method, url, statusCode, body)
    class UnexpectedError(method: String, url: String, statusCode: Int, body: String) : HttpResponseException(method, url, statusCode, body)
}
