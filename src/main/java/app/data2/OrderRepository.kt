package app.data2

import app.api.MobileApi
import app.session.CustomerSession

/**
 * The customer's orders, read from the mobile API for the signed-in session.
 */
class OrderRepository(
    val mobileApi: MobileApi,
    val customerSession: CustomerSession
)
