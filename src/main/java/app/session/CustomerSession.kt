package app.session

import java.util.ArrayList
import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails
import nz.co.ixletro.clickcollect.common.data.model.Store

/**
 * Session and local storage contract. SideEffectMiddleware calls setShowBanner, markOrderPlaced,
 * logout, clearCheckoutData and startSession through it on reset and logout.
 */
interface CustomerSession {
    fun getLocale(): String
    fun getToken(): String?
    fun saveToken(token: String?)

    fun isLoggedIn(): Boolean
    fun getDeviceId(): String
    fun getFirstName(): String
    fun getLastName(): String
    fun getEmail(): String

    fun logout()
    fun clearAll()
    fun clearSession()
    fun startSession()

    fun getSessionId(): String
    fun refreshSession()
    fun getSelectedStore(): Store?
    fun getStoreId(): String?
    fun setStore(store: Store)
    fun clearCache()

    fun clearStoreSelection()
    fun isStoreSelected(): Boolean

    fun getLastUpdated(): Long
    fun setLastUpdated(timestamp: Long)


    fun isEnabled(): Boolean
    fun getCartCount(): Int
    fun resetState()
    fun markOrderPlaced()

    fun setReadyForCheckout(ready: Boolean)
    fun isDirty(): Boolean

    fun setOrderItems(items: ArrayList<*>)
    fun clearBasket()
    fun getOrderNumbers(): List<String>
    fun setCustomerId(customerId: String)
    fun setCustomerDetails(customerDetails: CustomerDetails)

    /**
     * The nullable T lets a missing key come back as null. The same encrypted flag is passed on
     * save and load.
     */
    fun <T> loadValue(key: String, clazz: Class<T>, encrypted: Boolean): T?
    fun <T> saveValue(key: String, value: T, encrypted: Boolean)
    fun removeValue(key: String)

    /** The redeemable voucher count last seen, or -1 when none was stored yet. */
    fun getVoucherCount(): Int
    fun setVoucherCount(count: Int)

    fun isFirstLaunch(): Boolean

    fun setShowBanner(showBanner: Boolean)
    fun clearCheckoutData()
    fun clearSavedOrder()
    fun setPageIndex(pageIndex: Int)

    fun putFlag(screen: String, flag: Boolean)

    /** Whether the customer asked to send their list to the online shop without the sheet. */
    fun shouldSkipSendToOlsSheet(): Boolean
    fun setSkipSendToOlsSheet(skip: Boolean)

    /** When a snoozed ("remind later") check-in notification comes back, in wall-clock milliseconds. */
    fun getExpiry(): Long
}
