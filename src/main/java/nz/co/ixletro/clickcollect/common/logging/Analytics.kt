/*
 * Forwards user identity, screen views and named events to Firebase Analytics, and copies the
 * identity values into Crashlytics as well. The FirebaseAnalytics instance is resolved from Koin
 * on first use, so Koin must be started before any of the top-level methods here is called. The
 * nested types supply event parameters: Source values and ClickToActionEvent bundles are what the
 * logging methods send. Source is Parcelable so it can travel inside Bundles.
 */
package nz.co.ixletro.clickcollect.common.logging

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.core.component.KoinComponent
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass

object Analytics : KoinComponent {

    /**
     * SYNCHRONIZED lets only one thread resolve the instance, and every caller then shares it.
     */
    private val firebaseAnalytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<FirebaseAnalytics>()
    }

    fun setOnecardNumber(onecardNumber: String?) {
        firebaseAnalytics.setUserProperty("onecard_number", onecardNumber)
        // Analytics receives the value as given, including null, while Crashlytics gets an empty
        // string in place of null.
        FirebaseCrashlytics.getInstance().setCustomKey("onecard_number", onecardNumber.orEmpty())
    }

    fun setUserId(userId: String?) {
        firebaseAnalytics.setUserId(userId)
        FirebaseCrashlytics.getInstance().setUserId(userId.orEmpty())
    }

    fun logTutorialEvent(eventName: String) =
        firebaseAnalytics.logEvent(eventName, bundleOf("source" to Source.CHANGE_ORDER_TUTORIAL.value))

    fun logScreen(screen: ScreenName) {
        firebaseAnalytics.logEvent(
            "screen_event",
            Bundle().apply {
                // Only the ScreenName's string is sent, under the key "Name" of a fixed
                // "screen_event" event.
                putString("Name", screen.name)
            }
        )
    }

    /**
     * The event name is always "Click_to_action"; toBundle is virtual, so subclasses decide which
     * parameters go with it.
     */
    fun logEvent(evt: ClickToActionEvent) =
        firebaseAnalytics.logEvent(evt.action, evt.toBundle())

    fun logFaqAccordion(question: String) {
        firebaseAnalytics.logEvent(
            "faq_accordion",
            bundleOf("faq_question" to question)
        )
    }

    fun logFeedbackTap() {
        firebaseAnalytics.logEvent(
            "tap feedback",
            bundleOf("source" to Source.ORDER_DETAILS.value)
        )
    }

    /**
     * Tracks the change order interaction
     */
    fun logChangeOrder(source: Source) =
        firebaseAnalytics.logEvent("change_order", bundleOf("source" to source.value))

    /**
     * The class's simple name is sent as the screen class; for an anonymous class Kotlin gives
     * null here.
     */
    fun trackScreen(activity: FragmentActivity, screenName: String, screenKClass: KClass<*>) {
        firebaseAnalytics.setCurrentScreen(activity, screenName, screenKClass.simpleName)
    }

    /**
     * represents the source of an analytics event
     */
    enum class Source(val value: String) : Parcelable {
        HOME_PAGE("home_page"),
        ACCOUNT_PAGE("account_page"),
        ORDERS_PAGE("orders_page"),
        ONECARD_DASHBOARD("onecard_dashboard"),
        SPECIALS("specials"),
        PRODUCT_LOCATOR("product_locator"),
        BARCODE_SCANNER("barcode_scanner"),
        SHOPPING_LIST("shopping_list"),
        DIGITAL_ONE_CARD("digital_onecard"),
        NAVIGATION("navigation"),
        LOGIN("login"),
        ONBOARDING("onboarding_overlay"),
        PRODUCT_DETAILS("product_details"),
        MORE("more"),
        IN_STORE_RECEIPTS("in_store_receipts"),
        PICK_UP("pick_up"),
        EMBEDDED_OLS("embedded_OLS"),
        BOOST("boost"),
        STINGRAY("stingray"),
        ORDER_DETAILS("order_details"),
        CHANGE_ORDER_TUTORIAL("change order tutorial");

        override fun describeContents() = 0

        /**
         * Writes the constant's name, not its value string, because createFromParcel rebuilds the
         * constant with valueOf on that name.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<Source> {
            /**
             * A string that matches no constant name makes valueOf throw IllegalArgumentException,
             * and a null string fails at the !! operator.
             */
            override fun createFromParcel(parcel: Parcel): Source? = valueOf(
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Source?> = arrayOfNulls(size)
        }
    }

    /**
     * represents a success or failure status
     */
    enum class Status(val value: String) {
        SUCCESS("success"),
        FAILURE("failure");
    }

    /**
     * represents subject identifier
     */
    enum class Subject {
        PRODUCT_LOCATOR_MAP;
    }

    /**
     * represents the source for the add to list event
     */
    enum class AddToListSource(val value: String) {
        TYPE("type"),
        POPULAR_ITEMS("popular_items"),
        PRODUCT_DETAILS("product_details"),
        PRODUCT_LOCATOR("product_locator"),
        SPECIALS("specials"),
        BOOST("boost"),
        HOME_PAGE("home_page"),
        SHOPPING_LIST("shopping_list");
    }

    /**
     * represents screen names for the app screen_event
     */
    class ScreenName(val name: String) {
        /**
         * Predefined ScreenName instances to pass to logScreen, so that screen names stay
         * consistent across calls.
         */
        object ScreenNames {
            val storeDetails = ScreenName("Store Details")
            val embeddedOlsLogin = ScreenName("Embedded OLS Login")
        }
    }

    /**
     * represents a "Click to Action" event
     */
    open class ClickToActionEvent(val category: String, val label: String) {
        /**
         * Every instance and subclass shares this event name, so events are told apart only by
         * their bundle parameters.
         */
        val action: String
            get() = "Click_to_action"

        /**
         * The base bundle holds category and label; subclasses call super and add keys, as
         * OnMyWayButtonEvent does with "Source".
         */
        open fun toBundle(): Bundle {
            return Bundle().apply {
                putString("category", category)
                putString("label", label)
            }
        }
    }
}
