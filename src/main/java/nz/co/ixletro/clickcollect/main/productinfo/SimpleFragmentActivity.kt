/*
 * Hosts a single fragment, chosen by the string extra "EXTRA_FRAGMENT" on the launching intent.
 * onCreate reads that key twice. The first read picks a toolbar preset, which may switch the theme
 * and decides the layout. The second read builds the fragment, copying the extras that fragment
 * needs into a fresh arguments Bundle. The preset then inflates one of three layouts and wires the
 * toolbar, and the fragment is added to the container and remembered in currentFragment.
 */
package nz.co.ixletro.clickcollect.main.productinfo

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import account.DeleteAccountFragment
import app.delivery.events.ContactUsFragment
import app.licenses.LicensesFragment
import app.permissions.ParcelableListCompat
import app.permissions.PermissionFragment
import app.productinfo.FragmentCloseClickListener
import app.productlocator.ProductLocatorFragment
import app.receiptlist.MoreFragment
import app.shop.state.WebShopFragment
import app.stamp.ProductStampDetails
import app.storelocator.SelectStoreFragment
import app.terms.TermsAndConditionsFragment
import about.AccountAboutFragment
import account.faq.AccountFaqFragment
import app.account.help.HelpFragment
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.main.list.ListFragment
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenItem
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination
import orders.ui.OrdersPickupFragment
import privacy.PrivacyPolicyFragment
import signin.SignInFragment

class SimpleFragmentActivity : AppCompatActivity() {
    /**
     * Starts as OPAQUE and is replaced in onCreate before any layout is inflated; the later layout
     * switch reads it again.
     */
    var toolBarPresets: ToolBarPresets = ToolBarPresets.OPAQUE
    /**
     * Null until onCreate has created and committed the hosted fragment.
     */
    var currentFragment: Fragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives null. That maps to OPAQUE here, but the fragment selection below
        // then throws.
        val fragmentKey = intent.getStringExtra(EXTRA_FRAGMENT)
        // Only the product locator gets TRANSPARENT; each key listed with NONE gets the no-toolbar
        // layout; any other key gets OPAQUE. For example, "help_fragment" maps to NONE and
        // inflates activity_simple_fragment_no_toolbar, while "list_fragment" falls to OPAQUE.
        toolBarPresets = when (fragmentKey) {
            FRAGMENT_KEY_PRODUCT_LOCATOR -> ToolBarPresets.TRANSPARENT
            FRAGMENT_KEY_HELP,
            FRAGMENT_KEY_ABOUT,
            FRAGMENT_KEY_PRIVACY,
            FRAGMENT_KEY_FAQ,
            FRAGMENT_KEY_TOC,
            FRAGMENT_KEY_DELETE_ACCOUNT,
            FRAGMENT_KEY_LICENSES,
            FRAGMENT_KEY_ORDERS_PICKUP,
            FRAGMENT_KEY_CONTACT -> ToolBarPresets.NONE
            FRAGMENT_KEY_SELECT_STORE -> ToolBarPresets.NONE
            else -> ToolBarPresets.OPAQUE
        }
        // The theme has to be set before setContentView so the inflated views pick it up; moving
        // this below the layout switch would lose the transparent status style.
        if (toolBarPresets == ToolBarPresets.TRANSPARENT) {
            setTheme(R.style.AppTheme_TransparentStatus)
        }

        // Each branch builds a new fragment, and those that take arguments receive intent extras
        // under the same keys they were read from.
        val frag = when (intent.getStringExtra(EXTRA_FRAGMENT)) {
            FRAGMENT_KEY_CONTACT -> ContactUsFragment()
            FRAGMENT_KEY_ABOUT -> AccountAboutFragment()
            FRAGMENT_KEY_PERMISSIONS -> {
                val extras = intent.extras
                val permissionsList: ArrayList<out Parcelable>? = if (extras != null) {
                    // From API 33 the list is read through ParcelableListCompat; older versions
                    // use the untyped Bundle getter. In both cases a missing key becomes an empty
                    // list.
                    if (Build.VERSION.SDK_INT >= 33) {
                        ParcelableListCompat.getRequestedPermissions(extras) ?: ArrayList<Parcelable>()
                    } else {
                        extras.getParcelableArrayList<Parcelable>("requested_permissions")
                            ?: ArrayList<Parcelable>()
                    }
                } else {
                    // The list is null only when the intent carries no extras at all, and the !!
                    // below then throws a NullPointerException.
                    null
                }
                val requestedPermissions = permissionsList!!
                PermissionFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList("requested_permissions", requestedPermissions)
                    }
                }
            }
            FRAGMENT_KEY_PRIVACY -> PrivacyPolicyFragment()
            FRAGMENT_KEY_FAQ -> {
                // Bundle.getInt returns 0 for an absent key, so this !! fails only when the intent
                // has no extras.
                val faqItem = intent.extras?.getInt("account_faq_fragment")!!
                AccountFaqFragment().apply {
                    arguments = Bundle().apply {
                        putInt("account_faq_fragment", faqItem)
                    }
                }
            }
            FRAGMENT_KEY_SIGN_IN -> {
                val eventSource = EventSource.fromValue(
                    intent.extras?.getString("EXTRA_EVENT_SOURCE")
                )
                val destination =
                    intent.extras?.getParcelable<LoginSuccessDestination>("EXTRA_DESTINATION")!!
                // The int is an ordinal into MainScreenItem.values(). An absent key reads as 0 and
                // selects the first item, while an out-of-range value throws an
                // ArrayIndexOutOfBoundsException. The ordinal is written back unchanged.
                val sourceScreenItem =
                    MainScreenItem.values()[intent.extras?.getInt("EXTRA_SOURCE_SCREEN_ITEM")!!]
                // These flags fall back to false both when the key is absent and when there are no
                // extras.
                val openSignIn = intent.extras?.getBoolean("OPEN_SIGN_ING") ?: false
                val openRegister = intent.extras?.getBoolean("OPEN_REGISTER") ?: false
                val checkForValidShopperId =
                    intent.extras?.getBoolean("EXTRA_CHECK_FOR_VALID_SHOPPER_ID") ?: false
                SignInFragment().apply {
                    arguments = Bundle().apply {
                        // The sign-in fragment hosted here is always given false for this flag.
                        putBoolean("_SHOW_SKIP_KEY", false)
                        putBoolean("OPEN_SIGN_ING", openSignIn)
                        putBoolean("OPEN_REGISTER", openRegister)
                        // The event source is rebuilt from its string and stored again through its
                        // value property, so the fragment reads the same key format.
                        putString("EXTRA_EVENT_SOURCE", eventSource.value)
                        putParcelable("EXTRA_DESTINATION", destination)
                        putInt("EXTRA_SOURCE_SCREEN_ITEM", sourceScreenItem.ordinal)
                        putBoolean("EXTRA_CHECK_FOR_VALID_SHOPPER_ID", checkForValidShopperId)
                    }
                }
            }
            FRAGMENT_KEY_LIST -> ListFragment()
            FRAGMENT_KEY_TOC -> TermsAndConditionsFragment()
            FRAGMENT_KEY_ORDERS_PICKUP -> OrdersPickupFragment()
            FRAGMENT_KEY_WEB_SHOP -> WebShopFragment()
            FRAGMENT_KEY_MORE -> MoreFragment()
            FRAGMENT_KEY_DELETE_ACCOUNT -> DeleteAccountFragment()
            FRAGMENT_KEY_PRODUCT_LOCATOR -> {
                // getString yields null for a missing key, so a locator launch without a search
                // term throws here. getBoolean defaults to false, so the next line throws only
                // when extras are absent.
                val startingSearchTerm = intent.extras?.getString("EXTRA_STARTING_SEARCH_TERM")!!
                val isLocating = intent.extras?.getBoolean("EXTRA_IS_LOCATING")!!
                ProductLocatorFragment().apply {
                    arguments = Bundle().apply {
                        putString("EXTRA_STARTING_SEARCH_TERM", startingSearchTerm)
                        putBoolean("EXTRA_IS_LOCATING", isLocating)
                    }
                }
            }
            FRAGMENT_KEY_HELP -> HelpFragment()
            FRAGMENT_KEY_PRODUCT_INFO -> {
                // The article is required; a missing "EXTRA_ARTICLE" throws before the fragment is
                // built.
                val article = intent.extras?.getParcelable<ProductStampDetails>("EXTRA_ARTICLE")!!
                val eventSource = EventSource.fromValue(
                    intent.extras?.getString("EXTRA_EVENT_SOURCE")
                )
                val showAddToTrolley = intent.extras?.getBoolean("EXTRA_SHOW_ADD_TO_TROLLEY")
                    ?: false
                ProductInfoFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("EXTRA_ARTICLE", article)
                        putString("EXTRA_EVENT_SOURCE", eventSource.value)
                        putBoolean("EXTRA_SHOW_ADD_TO_TROLLEY", showAddToTrolley)
                    }
                }
            }
            FRAGMENT_KEY_SELECT_STORE -> {
                val eventSource = EventSource.fromValue(
                    intent.extras?.getString("EXTRA_EVENT_SOURCE")
                )
                SelectStoreFragment().apply {
                    arguments = Bundle().apply {
                        putString("EXTRA_EVENT_SOURCE", eventSource.value)
                    }
                }
            }
            FRAGMENT_KEY_LICENSES -> LicensesFragment()
            else -> throw RuntimeException("No 'EXTRA_FRAGMENT' value provided")
        }
        // The TRANSPARENT and OPAQUE layouts both need a view with id toolbar. It becomes the
        // support action bar, gets a close handler for navigation, shows the up arrow, and hides
        // the title. NONE skips action bar setup entirely.
        when (toolBarPresets) {
            ToolBarPresets.TRANSPARENT -> run {
                setContentView(R.layout.activity_simple_fragment_transparent_toolbar)

                // The !! throws if the chosen layout has no toolbar view.
                val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
                setSupportActionBar(toolbar)

                // The navigation icon uses FragmentCloseClickListener, built with this activity,
                // rather than the default up handling.
                toolbar.setNavigationOnClickListener(FragmentCloseClickListener(this))

                val supportActionBar = supportActionBar
                if (supportActionBar != null) {
                    supportActionBar.setDisplayHomeAsUpEnabled(true)
                    supportActionBar.setDisplayShowTitleEnabled(false)
                }
            }
            ToolBarPresets.OPAQUE -> run {

                setContentView(R.layout.activity_simple_fragment)

                val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
                setSupportActionBar(toolbar)

                toolbar.setNavigationOnClickListener(FragmentCloseClickListener(this))

                val supportActionBar = supportActionBar
                if (supportActionBar != null) {
                    supportActionBar.setDisplayHomeAsUpEnabled(true)
                    supportActionBar.setDisplayShowTitleEnabled(false)
                }

                // Only the opaque preset recolours the status bar; the transparent one relies on
                // the theme set earlier.
                val window = window
                window.statusBarColor = resources.getColor(
                    R.color.status_bar_color,
                    null
                )
            }
            else -> setContentView(R.layout.activity_simple_fragment_no_toolbar)
        }

        // Perform the fragment transaction
        val ft = supportFragmentManager.beginTransaction()
        // The target id comes from the material library's R class, so every layout used above must
        // contain a view with that id.
        ft.add(com.google.android.material.R.id.container, frag)
        // commit() only schedules the transaction, so the fragment may not be attached yet when
        // currentFragment is assigned.
        ft.commit()
        currentFragment = frag
    }

    /**
     * The key strings here are what callers must put under EXTRA_FRAGMENT; any value not matched
     * above makes onCreate throw.
     */
    companion object {
        const val DEFAULT_VALUE = 0
        private const val EXTRA_FRAGMENT = "EXTRA_FRAGMENT"
        private const val FRAGMENT_KEY_ABOUT = "about_fragment"
        private const val FRAGMENT_KEY_FAQ = "account_faq_fragment"
        private const val FRAGMENT_KEY_TOC = "account_toc_fragment"
        private const val FRAGMENT_KEY_PRIVACY = "account_privacy_fragment"
        private const val FRAGMENT_KEY_LICENSES = "account_licenses_fragment"
        private const val FRAGMENT_KEY_SIGN_IN = "one_card_sign_in_fragment"
        private const val FRAGMENT_KEY_PERMISSIONS = "app_permissions_fragment"
        private const val FRAGMENT_KEY_CONTACT = "account_contact_us_fragment"
        private const val FRAGMENT_KEY_LIST = "list_fragment"
        private const val FRAGMENT_KEY_ORDERS_PICKUP = "orders_pickup_fragment"
        private const val FRAGMENT_KEY_WEB_SHOP = "web_shop_fragment"
        private const val FRAGMENT_KEY_MORE = "more_fragment"
        private const val FRAGMENT_KEY_DELETE_ACCOUNT = "delete_account_fragment"
        private const val FRAGMENT_KEY_PRODUCT_LOCATOR = "product_locator_fragment"
        private const val FRAGMENT_KEY_HELP = "help_fragment"
        private const val FRAGMENT_KEY_PRODUCT_INFO = "product_info_fragment"
        private const val FRAGMENT_KEY_SELECT_STORE = "select_store_fragment"
    }
}
