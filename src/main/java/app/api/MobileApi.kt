package app.api

import api.CountdownService

/**
 * The mobile API's Retrofit service under the name its injection definition gives it.
 */
typealias MobileApi = CountdownService
