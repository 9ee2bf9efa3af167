package nz.co.ixletro.clickcollect.common.data.local

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.util.UUID

/**
 * App data stored locally, in one preferences file, under the keys below.
 */
class LocalDataManager(context: Context, private val gson: Gson) {

    val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)

    /** The same preferences, under the names other callers use. */
    val sharedPrefs: SharedPreferences get() = preferences
    val sharedPreferences: SharedPreferences get() = preferences

    /** Identifies this run of the app; a new one each time the app starts. */
    val sessionId: String = UUID.randomUUID().toString()

    /**
     * Whether this user asked for their account to be deleted on this device: their id is in the
     * comma-separated list stored under ACCOUNTS_MARKED_FOR_DELETION.
     */
    fun isMarkedForDeletion(userId: String): Boolean =
        preferences.getString(Keys.ACCOUNTS_MARKED_FOR_DELETION(), null)?.split(",")?.contains(userId) == true

    companion object {
        private const val PREFERENCES_FILE = "local_data"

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

            ACCOUNTS_MARKED_FOR_DELETION("accounts_marked_for_deletion");

            // Returns the stored key
            operator fun invoke(): String = key
        }
    }
}
