package nz.co.ixletro.clickcollect.common.data.local

import android.content.Context
import android.content.SharedPreferences
import app.session.CustomerSession
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails
import nz.co.ixletro.clickcollect.common.data.model.Store
import java.util.ArrayList
import java.util.Locale
import java.util.UUID

/**
 * App data stored locally, in one preferences file, under the keys below. As the app's
 * [CustomerSession]: the sign-in keeps the access token as a cached value (key AUTH_TOKEN) and the
 * refresh token through saveToken/getToken. Several members keep what their callers give them under
 * other names: getDeviceId reads the unique id kept by setCustomerDetails; setCustomerId and
 * getEmail keep the order number asked about for feedback;
 * setOrderItems and getOrderNumbers keep the web shop's cookies.
 */
class LocalDataManager(context: Context, private val gson: Gson) : CustomerSession {

    val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)

    /** The same preferences, under the names other callers use. */
    val sharedPrefs: SharedPreferences get() = preferences
    val sharedPreferences: SharedPreferences get() = preferences

    /** Cached values saved with the encrypted flag set are kept apart, in their own file. */
    private val protectedPreferences: SharedPreferences =
        context.getSharedPreferences(PROTECTED_PREFERENCES_FILE, Context.MODE_PRIVATE)

    /** Identifies this session of the app; a new one each time the app starts or a session starts. */
    private var sessionId: String = UUID.randomUUID().toString()

    /** Checkout state of this run. */
    private var readyForCheckout = false
    private var pageIndex = 0

    /**
     * Whether this user asked for their account to be deleted on this device: their id is in the
     * comma-separated list stored under ACCOUNTS_MARKED_FOR_DELETION.
     */
    fun isMarkedForDeletion(userId: String): Boolean =
        preferences.getString(Keys.ACCOUNTS_MARKED_FOR_DELETION(), null)?.split(",")?.contains(userId) == true

    private fun string(key: Keys): String? = preferences.getString(key(), null)

    private fun put(key: Keys, value: String?) {
        preferences.edit().apply { if (value == null) remove(key()) else putString(key(), value) }.apply()
    }

    private fun cache(encrypted: Boolean) = if (encrypted) protectedPreferences else preferences

    override fun getLocale(): String = Locale.getDefault().toLanguageTag()

    override fun getToken(): String? = string(Keys.APP_TOKEN)

    override fun saveToken(token: String?) = put(Keys.APP_TOKEN, token)

    override fun isLoggedIn(): Boolean = isEnabled()

    override fun getDeviceId(): String = string(Keys.CUSTOMER_UNIQUE_ID).orEmpty()

    override fun getFirstName(): String = string(Keys.CUSTOMER_ONE_CARD_FIRST_NAME).orEmpty()

    override fun getLastName(): String = string(Keys.CUSTOMER_ONE_CARD_LAST_NAME).orEmpty()

    override fun getEmail(): String = string(Keys.FEEDBACK).orEmpty()

    /** Signs the customer out on this device: the tokens and the customer's details go. */
    override fun logout() {
        removeValue(Keys.AUTH_TOKEN())
        saveToken(null)
        listOf(
            Keys.CUSTOMER_ONE_CARD_FIRST_NAME, Keys.CUSTOMER_ONE_CARD_LAST_NAME, Keys.CUSTOMER_UNIQUE_ID,
            Keys.CUSTOMER_SHOPPER_ID, Keys.CUSTOMER_LOCALZ_LOGIN, Keys.CUSTOMER_PREFFERED_SITE_ID,
            Keys.CUSTOMER_PREFFERED_SITE_NAME
        ).forEach { put(it, null) }
    }

    /** Drops every cached value; what the customer signed in with and chose (the keys below) stays. */
    override fun clearAll() {
        clearCache()
        protectedPreferences.edit().apply { cacheKeys(protectedPreferences).forEach { remove(it) } }.apply()
    }

    override fun clearSession() = startSession()

    override fun startSession() {
        sessionId = UUID.randomUUID().toString()
    }

    override fun getSessionId(): String = sessionId

    override fun refreshSession() = startSession()

    override fun getSelectedStore(): Store? =
        string(Keys.SELECTED_STORE)?.let { runCatching { gson.fromJson(it, Store::class.java) }.getOrNull() }

    override fun getStoreId(): String? = getSelectedStore()?.id

    override fun setStore(store: Store) = put(Keys.SELECTED_STORE, gson.toJson(store))

    /** The cached values saved without the encrypted flag. */
    override fun clearCache() {
        preferences.edit().apply { cacheKeys(preferences).forEach { remove(it) } }.apply()
    }

    private fun cacheKeys(from: SharedPreferences) = from.all.keys.filter { key -> Keys.values().none { it() == key } }

    override fun clearStoreSelection() = put(Keys.SELECTED_STORE, null)

    override fun isStoreSelected(): Boolean = preferences.contains(Keys.SELECTED_STORE())

    override fun getLastUpdated(): Long = preferences.getLong(Keys.LIST_LAST_SYNCED(), 0L)

    override fun setLastUpdated(timestamp: Long) {
        preferences.edit().putLong(Keys.LIST_LAST_SYNCED(), timestamp).apply()
    }

    /** Signed in: an access token is stored. */
    override fun isEnabled(): Boolean = loadValue(Keys.AUTH_TOKEN(), String::class.java, true) != null

    override fun getCartCount(): Int = getOrderNumbers().size

    override fun resetState() {
        readyForCheckout = false
        pageIndex = 0
    }

    override fun markOrderPlaced() = clearCheckoutData()

    override fun setReadyForCheckout(ready: Boolean) {
        readyForCheckout = ready
    }

    override fun isDirty(): Boolean = readyForCheckout

    override fun setOrderItems(items: ArrayList<*>) = put(Keys.SHOP_COOKIES, gson.toJson(items))

    override fun clearBasket() = put(Keys.SHOP_COOKIES, null)

    override fun getOrderNumbers(): List<String> = string(Keys.SHOP_COOKIES)
        ?.let { runCatching { gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }.getOrNull() }
        .orEmpty()

    override fun setCustomerId(customerId: String) = put(Keys.FEEDBACK, customerId)

    override fun setCustomerDetails(customerDetails: CustomerDetails) {
        put(Keys.CUSTOMER_ONE_CARD_FIRST_NAME, customerDetails.firstName)
        put(Keys.CUSTOMER_ONE_CARD_LAST_NAME, customerDetails.lastName)
        put(Keys.CUSTOMER_UNIQUE_ID, customerDetails.customerUniqueIdentifier)
        put(Keys.CUSTOMER_SHOPPER_ID, customerDetails.shopperId)
        put(Keys.CUSTOMER_LOCALZ_LOGIN, customerDetails.localzLogin)
        put(Keys.CUSTOMER_PREFFERED_SITE_ID, customerDetails.preferredSite?.id)
        put(Keys.CUSTOMER_PREFFERED_SITE_NAME, customerDetails.preferredSite?.name)
    }

    override fun <T> loadValue(key: String, clazz: Class<T>, encrypted: Boolean): T? =
        cache(encrypted).getString(key, null)?.let { runCatching { gson.fromJson(it, clazz) }.getOrNull() }

    override fun <T> saveValue(key: String, value: T, encrypted: Boolean) {
        cache(encrypted).edit().putString(key, gson.toJson(value)).apply()
    }

    /** Removes the value cached under [key], whichever flag it was saved with. */
    override fun removeValue(key: String) {
        preferences.edit().remove(key).apply()
        protectedPreferences.edit().remove(key).apply()
    }

    override fun getVoucherCount(): Int = preferences.getInt(Keys.EDR_VOUCHER_COUNT(), -1)

    override fun setVoucherCount(count: Int) {
        preferences.edit().putInt(Keys.EDR_VOUCHER_COUNT(), count).apply()
    }

    override fun isFirstLaunch(): Boolean = preferences.getBoolean(Keys.IS_FIRST(), true)

    override fun shouldSkipSendToOlsSheet(): Boolean = preferences.getBoolean(Keys.OLS_SHOPPING_LIST_EXPORT_CONFIRMATION(), false)

    override fun setSkipSendToOlsSheet(skip: Boolean) {
        preferences.edit().putBoolean(Keys.OLS_SHOPPING_LIST_EXPORT_CONFIRMATION(), skip).apply()
    }

    override fun getExpiry(): Long = preferences.getLong(Keys.SNOOZE(), 0L)

    override fun setShowBanner(showBanner: Boolean) {
        preferences.edit().putBoolean(Keys.SHOW_BANNER(), showBanner).apply()
    }

    override fun clearCheckoutData() {
        readyForCheckout = false
    }

    /** The saved order asked about for feedback. */
    override fun clearSavedOrder() = put(Keys.FEEDBACK, null)

    override fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    /** Removes the cached value saved under [screen] with the same encrypted [flag]. */
    override fun putFlag(screen: String, flag: Boolean) {
        cache(flag).edit().remove(screen).apply()
    }

    companion object {
        private const val PREFERENCES_FILE = "local_data"
        private const val PROTECTED_PREFERENCES_FILE = "local_data_protected"

        /**
         * Each string is the persisted key name. Constants may be renamed, but changing a string
         * loses values already stored under the old key.
         */
        enum class Keys(val key: String) {

            /**
             * Key strings must be unique across entries, or two settings share one stored value.
             */
            INSTALLATION_ID("installation_id"),

            LAST_DISPLAYED_ONBOARDING_VERSION("onboarding_version"),

            IS_FIRST("is_first_visit"),

            SHOW_TUT("show_tutorial"),

            FEEDBACK("give_feedback"),

            EDR_VOUCHER_COUNT("edr_voucher_count"),

            SNOOZE("notification_snooze"),

            NOTIFICATION_TAG("notification_tag"),

            LIST_LAST_SYNCED("list_last_synced"),

            SHOPPING_LIST("shopping_list"),

            ONE_CARD_NUMBER("one_card_number"),

            ONE_CARD_TYPE("one_card_type"),

            APP_TOKEN("app_token"),

            AUTH_TOKEN("auth_token"),

            LIST_ID("list_id"),

            SELECTED_STORE("selected_store"),

            CUSTOMER_ONE_CARD_FIRST_NAME("customer_first_name"),

            CUSTOMER_ONE_CARD_LAST_NAME("customer_last_name"),

            CUSTOMER_PREFFERED_SITE_ID("customer_preferred_site_id"),

            CUSTOMER_PREFFERED_SITE_NAME("customer_preferred_site_name"),

            CUSTOMER_SUGGESTED_ONE_CARD_NUMBER("customer_suggested_one_card_number"),

            CUSTOMER_LOCALZ_LOGIN("customer_localz_login"),

            CUSTOMER_UNIQUE_ID("customer_unique_id"),

            CUSTOMER_SHOPPER_ID("customer_shopper_id"),

            ITEM_LOCATION_SEARCH_API_VERSION("item_location_api_version"),

            OLS_SHOPPING_LIST_EXPORT_CONFIRMATION("ols_export_list_confirmation"),

            TARGETED_OFFERS_SEEN("targeted_offers_seen"),

            MAX_EXPIRY_VOUCHER_SEEN_ANIMATION("max_expiry_voucher_seen_animation"),

            MAX_EXPIRY_VOUCHER_SEEN_NOTIFICATION("max_expiry_voucher_seen_notification"),

            /**
             * Keep this key string exactly as written so existing stored values still match.
             */
            DOC_LAYOUT_EXPANDED("doc_layout_expaned"),

            RECEIPT_PREFERENCES_BANNER_DISMISS_TIME("receipt_preferences_banner_dismiss_time"),

            CHANGE_ORDER_TUTORIAL("change_order_tutorial"),

            USER_UUID("user_uuid"),

            HARVEST_VERSION("harvest_version"),

            ACCOUNTS_MARKED_FOR_DELETION("accounts_marked_for_deletion"),

            SHOW_BANNER("show_banner"),

            SHOP_COOKIES("shop_cookies"),

            NOTIFICATIONS_DENIED_STATE("notifications_denied_state");

            // Returns the stored key
            operator fun invoke(): String = key
        }
    }
}
