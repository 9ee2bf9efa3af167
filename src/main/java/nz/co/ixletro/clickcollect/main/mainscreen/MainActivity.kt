/*
 * Hosts the app's bottom-navigation tabs. It keeps one fragment per tab in fragmentsByNavItem and
 * swaps the selected one into fragmentHost through selectNavItem, which also updates view-model
 * state, dispatches store actions and records analytics. Events from mainViewModel.eventHolder,
 * from intents carrying ACTION_KEY, from activity results and from "AppAction" broadcasts all end
 * in tab switches, activity starts, dialogs or view-model calls. onCreate must add the tab
 * fragments before it handles a launch action, and each receiver or listener added in onCreate or
 * onStart is removed again in onDestroy or onStop.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.edr.action.ClickCollectAction
import app.edr.action.UiActionContext
import pickup.ui.OrderScreen
import app.bottomnav.NavItem
import app.mainscreen.callbacks.MainScreenContentLambda
import app.mainscreen.callbacks.addNavFragments
import browser2.CustomTabLauncher
import databinding.ActivityMainBinding
import app.ui.dialog.UserLoginBottomSheet
import app.event.AppEvent
import app.specials.epoxy.KeyboardData
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.common.data.remote.appevents.AppEventReceiver
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.common.views.permissions.data.AppFeaturePermission
import app.topbar.AppTopBarAction
import app.topbar.AppTopBarViewModel
import nz.co.ixletro.clickcollect.main.oauth.OAuthActivity
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListActivity
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem
import nz.co.ixletro.clickcollect.maintenance.AppMaintenanceActivity
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsActivity
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsActivity
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixActivity
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.permissions.NotificationPermissionCallback
import app.permissions.createRequestIntent
import app.rewards.RewardsFragment
import signin.SignInPromptSheet
import app.analytics.events2.NavigationEvent
import util.ErrorDialogs
import app.util.KeyboardVisibilityListener
import app.shop.state.WebShopFragment

/**
 * Single screen behind the bottom navigation; every tab change, whatever starts it, goes through
 * selectNavItem so state, store and analytics stay in step with the shown fragment.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate right after the back callback is registered; the callback only reads it
     * when back is pressed, which is after setContentView has run.
     */
    lateinit var binding: ActivityMainBinding
    val mainViewModel: MainScreenViewModel by viewModel()
    /**
     * Drives the Compose toolbar: its uiState is rendered in onCreate, and its eventFlow is
     * forwarded to mainViewModel.onAppTopBarEvent.
     */
    val secondaryViewModel: AppTopBarViewModel by viewModel()
    /**
     * The last login-provider-changed sheet that was shown; checked so a second sheet is not
     * stacked over a visible one.
     */
    private var activeDialog: UserLoginBottomSheet? = null
    /**
     * Created on first use in onCreate, registered there and unregistered in onDestroy; its data
     * is also a source of appEventLiveData.
     */
    private val appEventReceiver by lazy { AppEventReceiver() }
    /**
     * Re-emits the receiver's data so it can be observed with this activity's lifecycle and handed
     * to mainViewModel.onAppEvent.
     */
    private val appEventLiveData = MediatorLiveData<AppEvent>()
    /**
     * Kept so onStop removes the exact listener instance that onStart added to the view tree.
     */
    private var keyboardVisibilityListener: KeyboardVisibilityListener? = null

    /**
     * Opens the URLs of OpenCustomTab events.
     */
    private val navigator: CustomTabLauncher by inject()

    /**
     * Keyed by NavItem.screenRoute, not by the item itself.
     */
    val fragmentsByNavItem = mutableMapOf<Any, Fragment>()

    // Remembers whether the user denied notifications so the request is not repeated
    private val notificationPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            NotificationPermissionCallback { granted: Boolean ->
                if (granted) {
                    // A grant writes false, so an earlier stored denial does not outlive a later
                    // grant.
                    mainViewModel.localDataManager.sharedPrefs.edit {
                        putBoolean(LocalDataManager.Companion.Keys.NOTIFICATIONS_DENIED_STATE.invoke(), false)
                    }
                } else {
                    mainViewModel.localDataManager.sharedPrefs.edit {
                        putBoolean(LocalDataManager.Companion.Keys.NOTIFICATIONS_DENIED_STATE.invoke(), true)
                    }
                    // The toast is shown only on denial, after the denied flag has been stored.
                    Toast.makeText(
                        this,
                        R.string.permission_toast_notifications_toast,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        )

    /**
     * Sets currentTab, maps the item to a Screen for the store action, loads orders for some tabs,
     * tracks analytics, swaps in the tab's fragment and adjusts the toolbar. For example,
     * RewardsItem.REWARDS dispatches Screen.REWARDS, loads no orders, tracks
     * NavigationEvent.Rewards and hides the toolbar.
     */
    fun selectNavItem(selectedNavItem: NavItem) {

        val mainViewModel = mainViewModel

        // currentTab is what the back callback reads to choose between finishing and returning to
        // Home.
        mainViewModel.uiState.update { it.copy(currentTab = selectedNavItem) }

        // Used as an expression with no else branch, so every NavItem subtype must map to a Screen
        // or this stops compiling.
        when (selectedNavItem) {
            is NavItem.HomeItem -> Screen.HOME
            is NavItem.MoreItem -> Screen.MORE
            is NavItem.RewardsItem -> Screen.REWARDS
            is NavItem.ShopItem -> Screen.SHOP
            is NavItem.SpecialsItem -> Screen.SPECIALS
        }.also { screen ->
            mainViewModel.appStore.dispatch(ClickCollectAction.OnSelectBottomNavItem(
                screen,
                UiActionContext(source = EventSource.Navigation, currentScreen = screen)))

            // load user orders when landing on a certain screen or switching to that screen
            if (selectedNavItem == NavItem.HomeItem.HOME
                || selectedNavItem == NavItem.ShopItem.SHOP
                || selectedNavItem == NavItem.SpecialsItem.SPECIALS
            ) {
                // Dispatched on every selection of these three items, reselection included; the
                // checks compare against the HOME, SHOP and SPECIALS instances, so other instances
                // of those types do not load orders.
                mainViewModel.appStore.dispatch(ClickCollectAction.LoadUserOrders)
            }
        }

        // Home and Rewards events carry no source; the other three are tagged
        // EventSource.Navigation.
        when (selectedNavItem) {
            is NavItem.HomeItem -> mainViewModel.service.trackEvent(NavigationEvent.Home)
            is NavItem.SpecialsItem -> mainViewModel.service.trackEvent(NavigationEvent.Specials(EventSource.Navigation))
            is NavItem.MoreItem -> mainViewModel.service.trackEvent(NavigationEvent.More(EventSource.Navigation))
            is NavItem.ShopItem -> mainViewModel.service.trackEvent(NavigationEvent.OnlineShopping(EventSource.Navigation))
            is NavItem.RewardsItem -> mainViewModel.service.trackEvent(NavigationEvent.Rewards)
        }

        // Looked up by screenRoute; when no fragment was registered for that route, state, store
        // and analytics still change but the host keeps showing its current fragment.
        fragmentsByNavItem[selectedNavItem.screenRoute]?.also { frag ->
            binding.fragmentHost.replaceFragment(frag)
        }

        // Only the REWARDS instance hides the toolbar; every other selection shows it again.
        binding.toolbar.isVisible = selectedNavItem != NavItem.RewardsItem.REWARDS

        if (selectedNavItem == NavItem.HomeItem.HOME) {
            // Reset on each switch to Home, including when the back callback sends the user there.
            this.mainViewModel.signedInState.update { false }
        }
    }

    /**
     * Undoes what onCreate set up: the mediator source first, then the broadcast registration.
     */
    override fun onDestroy() {
        super.onDestroy()

        appEventLiveData.removeSource(appEventReceiver.data)

        unregisterReceiver(appEventReceiver)
    }

    /**
     * Reached when the activity is already running; only intents whose ACTION_KEY extra is a
     * MainScreenAction do anything, others are ignored here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Read up front because only GO_TO_CHANGE_ORDER_MODEL uses it, and it may be null.
        val orderId: String? = intent?.extras?.getString("order_id")
        (intent?.extras?.get(ACTION_KEY) as? MainScreenAction)?.let { action ->
            handleScreenAction(action, orderId)
        }
    }

    /**
     * Handles the actions that intents can carry; actions not listed fall to else and are ignored.
     */
    private fun handleScreenAction(action: MainScreenAction, orderId: String?) {
        when(action) {
            MainScreenAction.GO_TO_ACCOUNT -> {
                // Does nothing when no Home fragment has been registered, which is why onCreate
                // adds the tab fragments before calling this.
                fragmentsByNavItem[NavItem.HomeItem.HOME.screenRoute]?.let { fragment ->
                    val initialArguments = fragment.arguments ?: Bundle()
                    // When the fragment already has arguments, initialArguments and
                    // mergedArguments are the same Bundle and putAll copies it onto itself; when
                    // it has none, two new Bundles are made and the key is copied across. Either
                    // way the fragment ends up with scrollToPosition 0.
                    initialArguments.putInt("AccountFragment.args.scrollToPosition", 0)
                    val fragmentHost = binding.fragmentHost
                    val mergedArguments = fragment.arguments ?: Bundle()
                    mergedArguments.putAll(initialArguments)
                    fragment.arguments = mergedArguments
                    // replaceFragment is used only when the Home fragment is not already shown. When
                    // it is shown, the merged arguments need the detach/attach below to take
                    // effect.
                    if (fragmentHost.currentFragment != fragment) {
                        fragmentHost.replaceFragment(fragment)
                    } else {
                        // Re-attach the visible fragment so it picks up the new arguments
                        fragmentHost.fragmentManager.beginTransaction()
                            .detach(fragment)
                            .attach(fragment)
                            .commit()
                    }
                }
            }
            // Tracks the locator visit, then posts NavigateToStore, which intent() turns into a
            // SimpleFragmentActivity start.
            MainScreenAction.GO_TO_PRODUCT_LOCATOR -> {
                mainViewModel.service.trackEvent(NavigationEvent.ProductLocator(EventSource.Navigation))
                mainViewModel.post(MainScreenEvent.NavigateToStore)
            }
            MainScreenAction.GO_TO_EMBEDDED_WEB_SHOP -> {
                // The same call handles the EMBEDDED_WEB_SHOP sign-in destination in
                // onActivityResult.
                mainViewModel.onHomeClicked()
            }
            MainScreenAction.GO_TO_CHANGE_ORDER_MODEL -> {
               // Builds <baseUrl path>/changeorder/landing?orderId=<id>. When orderId is null the
               // query becomes "orderId=" with an empty value.
               val changeOrderModelUrl = mainViewModel.webShopUrls.baseUrl.toHttpUrl()
                   .newBuilder()
                   .addPathSegments("changeorder/landing")
                   .addQueryParameter("orderId", orderId ?: "")
                   .toString()
               // toHttpUrl above throws IllegalArgumentException unless baseUrl is a valid http or
               // https URL. With a base path of /shop/ and orderId 42, the result has path
               // /shop/changeorder/landing and query orderId=42.
               mainViewModel.openUrl(changeOrderModelUrl)
            }
            else -> Unit
        }
    }

    /**
     * The back callback is registered before the layout is inflated, but binding is read only when
     * back is pressed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The shop fragment gets the first chance at back. If it is not shown, or does not handle
        // it, back from another tab goes to Home and back on Home finishes; for example Specials,
        // back, back gives Home, then the activity closes.
        onBackPressedDispatcher.addCallback(this) {
            // Pass back press to the current 'Shop' tab fragment if it is handled.
            val currentFragment = binding.fragmentHost.currentFragment as? WebShopFragment

            if (currentFragment == null || currentFragment.handleBackPress().not()) {
                // check if we are in the 'Home' tab: if yes close the app, if not default to 'Home' tab
                if (mainViewModel.uiStateFlow.value.currentTab == NavItem.HomeItem.HOME) {
                    finish()
                } else {
                    selectNavItem(NavItem.HomeItem.HOME)
                }
            }
        }

        // Every binding access below depends on this assignment.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        // Gives the layout's data-binding expressions a reference to this activity.
        binding.activity = this

        // Hide splashlottie once animation is complete
        binding.splashlottie.let { lottie ->
            lottie.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // nop
                }

                // Only the end of the animation hides it; start, cancel and repeat do nothing.
                override fun onAnimationEnd(animation: Animator) {
                    // Gone, so the animation view no longer takes layout space over the content.
                    lottie.isGone = true
                }

                override fun onAnimationCancel(animation: Animator) {
                    // nop
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // nop
                }
            })
        }

        // lay the fragment host out behind the system bars
        binding.fragmentHost.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // Pads the toolbar by the system bars' top inset so its content sits below the status bar
        // while the host draws behind it; the insets are returned unconsumed so other views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = systemBars.top)
            insets
        }

        // LiveData delivers these only while the activity is at least started, and each event goes
        // to intent() below.
        mainViewModel.eventHolder.observe(this) { event -> intent(event) }

        // Recomposes whenever secondaryViewModel.uiState changes; back and trolley clicks are
        // passed back to that same view model.
        binding.toolbar.setContent {
            val state = secondaryViewModel.uiState.collectAsState().value
            OrderScreen(
                state = state,
                onBackClick = OnBackClickFunction(secondaryViewModel),
                onTrolleyClick = OnTrolleyClickFunction(secondaryViewModel),
            )
        }

        lifecycleScope.launch {
            // Collection starts at CREATED and is cancelled only on destroy, so top-bar events are
            // still forwarded while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                secondaryViewModel.eventFlow.collect { appTopBarEvent ->
                    mainViewModel.onAppTopBarEvent(appTopBarEvent)
                }
            }
        }

        // A launch intent carrying an action is handled with its "order_id" extra, as in
        // onNewIntent. The tabs' fragments are in place first, since the actions read them.
        addNavFragments(this, mainViewModel.uiStateFlow.value.bottomNavItems)
        val action: MainScreenAction? = intent?.extras?.get(ACTION_KEY) as? MainScreenAction
        action?.let { handleScreenAction(it, intent?.extras?.getString("order_id")) }
        // Every value the receiver posts is copied into the mediator, which onDestroy detaches
        // again.
        appEventLiveData.addSource(
            appEventReceiver.data
        ) { appEvent -> appEventLiveData.value = appEvent }
        // The !! makes a null event throw rather than reach onAppEvent.
        appEventLiveData.observe(this) { appEvent -> mainViewModel.onAppEvent(appEvent!!) }

        // In both branches the receiver is registered as not exported, so only this app's broadcasts
        // reach it. Both branches listen for the "AppAction" action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.registerReceiver(
                this,
                appEventReceiver,
                IntentFilter("AppAction"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } else {
            ContextCompat.registerReceiver(this, appEventReceiver, IntentFilter("AppAction"), ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        // Compose host for the notification area, given this activity.
        binding.grNotification.setContent {
            MainNotificationHost(this@MainActivity)
        }

        // Compose host for the bottom navigation, given this activity.
        binding.bottomNavComposeView.setContent {
            MainScreenContentLambda(this@MainActivity)
        }

        Logger2.log("MainActivity onCreate")
    }

    /**
     * Maps each view-model event to one UI effect; events not matched fall to else and are
     * ignored.
     */
    private fun intent(event: MainScreenEvent) {
        when (event) {
            is MainScreenEvent.OpenPickupDetails -> {
                // Each of the four order-detail screens receives the order id under the same
                // "extra-order" key.
                val detailsIntent = Intent(this, PickupDetailsActivity::class.java)
                detailsIntent.putExtra("extra-order", event.orderId)
                startActivity(detailsIntent)
            }
            is MainScreenEvent.OpenDeliveryDetails -> {
                val detailsIntent = Intent(this, DeliveryDetailsActivity::class.java)
                detailsIntent.putExtra("extra-order", event.orderId)
                startActivity(detailsIntent)
            }
            is MainScreenEvent.OpenZensaLix -> {
                val detailsIntent = Intent(this, ZensaLixActivity::class.java)
                detailsIntent.putExtra("extra-order", event.orderId)
                startActivity(detailsIntent)
            }
            is MainScreenEvent.OpenDirect2BootDetails -> {
                val detailsIntent = Intent(this, Direct2BootDetailsActivity::class.java)
                detailsIntent.putExtra("extra-order", event.orderId)
                startActivity(detailsIntent)
            }
            is MainScreenEvent.ShowPickupSignIn -> {
                // Asks for sign-in from the pickup flow, with PICK_UP as the destination after
                // login.
                SignInPromptSheet.show(
                    this,
                    EventSource.PickUp,
                    LoginSuccessDestination.PICK_UP,
                    MainScreenItem.ACCOUNT
                )
            }
            is MainScreenEvent.OpenCustomTab -> navigator.openUrl(this, event.url)
            is MainScreenEvent.NavigateToLogin -> selectNavItem(NavItem.ShopItem.SHOP)
            is MainScreenEvent.NavigateToSpecials -> selectNavItem(NavItem.SpecialsItem.SPECIALS)
            is MainScreenEvent.NavigateToMore -> selectNavItem(NavItem.MoreItem.MORE)
            is MainScreenEvent.NavigateToShopUrl -> {
                // The tab switch comes first; the URL is loaded only when the host's current
                // fragment is a WebShopFragment afterwards, otherwise it is dropped, and a null
                // URL just switches tabs.
                val url = event.url
                selectNavItem(NavItem.ShopItem.SHOP)
                if (url != null) {
                    (binding.fragmentHost.currentFragment as? WebShopFragment)?.loadUrl(url)
                }
            }
            is MainScreenEvent.NavigateToRewards -> {
                // After the switch, the inner rewards tab is chosen only when the Rewards fragment
                // is registered as a RewardsFragment.
                selectNavItem(NavItem.RewardsItem.REWARDS)
                (fragmentsByNavItem[NavItem.RewardsItem.REWARDS.screenRoute] as? RewardsFragment)
                    ?.viewModel
                    ?.selectTab(event.tabItem)
            }
            MainScreenEvent.NavigateToStore -> {
                // Opens the product locator in SimpleFragmentActivity with an empty search term
                // and locating turned off.
                val bundle = Bundle()
                bundle.putString("EXTRA_FRAGMENT", "product_locator_fragment")
                bundle.putString("EXTRA_STARTING_SEARCH_TERM", "")
                bundle.putBoolean("EXTRA_IS_LOCATING", false)
                val locatorIntent = Intent(this, SimpleFragmentActivity::class.java)
                locatorIntent.putExtras(bundle)
                startActivity(locatorIntent)
            }
            is MainScreenEvent.HandleAppTopBarEvent -> {
                // Acts only while the shop fragment is shown. GoBack first lets the page go back
                // and reloads the base URL when it cannot; GoToTrolley loads the review-trolley
                // URL. Other actions do nothing.
                val appTopBarEvent = event.appTopBarEvent
                val webShopFragment = binding.fragmentHost.currentFragment as? WebShopFragment
                if (webShopFragment != null) {
                    if (appTopBarEvent == AppTopBarAction.GoBack) {
                        if (!webShopFragment.handleBackPress()) {
                            webShopFragment.loadUrl(webShopFragment.viewModel.urlRepository.baseUrl)
                        }
                    } else if (appTopBarEvent == AppTopBarAction.GoToTrolley) {
                        webShopFragment.loadUrl(webShopFragment.viewModel.urlRepository.reviewTrolleyUrl)
                    }
                }
            }
            is MainScreenEvent.ShowLoginProviderChanged -> {
                val dialog = activeDialog
                // A new sheet is built only when none exists or the previous one is no longer
                // visible, so repeated events show one sheet.
                if (dialog == null || !dialog.isVisible) {
                    val title = getString(R.string.text_user_login_required_login_provider_changed_title)
                    val description = getString(R.string.text_user_login_required_login_provider_changed_description)
                    val loginDialog = UserLoginBottomSheet()
                    // The secondary button starts OAuthActivity under POST_LOGIN_ACTION, whose
                    // result onActivityResult handles; the primary button only dismisses.
                    loginDialog.onSecondaryClick = {
                        startActivityForResult(Intent(this, OAuthActivity::class.java), POST_LOGIN_ACTION)
                    }
                    loginDialog.onPrimaryClick = {
                        activeDialog?.dismiss()
                    }
                    loginDialog.requiredItem = null
                    loginDialog.title = title
                    loginDialog.message = description
                    // Stored before show so the next event's visibility check sees this sheet.
                    activeDialog = loginDialog
                    loginDialog.show(supportFragmentManager, "user login dialog")
                }
            }
            is MainScreenEvent.NavigateToOrders -> ReceiptListActivity.ReceiptListLauncher.start(this)
            is MainScreenEvent.RequestNotificationPermission -> {
                // Requested only on API 33 and later, where notifications need a runtime
                // permission, and only when they are off and the event is not marked denied; the
                // result reaches notificationPermissionLauncher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && !event.isDenied) {
                        val permissionIntent = createRequestIntent(this, AppFeaturePermission.NOTIFICATIONS)
                        notificationPermissionLauncher.launch(permissionIntent)
                    }
                }
            }
            is MainScreenEvent.StartOAuth -> {
                // Nothing happens when showLogin is false; the destination's name goes in
                // "postLoginDestination", the key read back under POST_LOGIN_ACTION.
                if (event.showLogin) {
                    val oauthIntent = Intent(this, OAuthActivity::class.java)
                    event.destination?.let { destination ->
                        oauthIntent.putExtra("postLoginDestination", destination.name)
                    }
                    startActivityForResult(oauthIntent, POST_LOGIN_ACTION)
                }
            }
            is MainScreenEvent.ShowMaintenance -> {
                // Finishing after the start means back from the maintenance screen does not return
                // here.
                startActivity(Intent(this, AppMaintenanceActivity::class.java))
                finish()
            }
            else -> Unit
        }
    }

    /**
     * Only RESULT_OK results are handled, routed by the request codes in the companion; cancelled
     * results and unknown codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Check which request we're responding to
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // valueOf throws IllegalArgumentException when the extra is not an exact constant
                // name; a missing extra does nothing.
                SIGN_IN_ACTIVTY_FOR_RESULT -> {
                    data?.getStringExtra("destination")?.let { destinationName ->
                        val destination = LoginSuccessDestination.valueOf(destinationName)
                        when (destination) {
                            LoginSuccessDestination.EMBEDDED_WEB_SHOP -> mainViewModel.onHomeClicked()
                            LoginSuccessDestination.E_RECEIPTS -> mainViewModel.post(MainScreenEvent.NavigateToOrders)
                            else -> Unit
                        }
                    }
                }

                // The error flag wins: with isError true an error dialog shows even if a
                // destination was sent. Otherwise only E_RECEIPTS opens the receipt list; a null
                // from fromString does nothing.
                POST_LOGIN_ACTION -> {
                    data?.let {
                        val isPostLoginError = it.getBooleanExtra("isError", false)
                        val destinationValue = it.getStringExtra("postLoginDestination")
                        val destination = LoginSuccessDestination.fromString(destinationValue)
                        if (isPostLoginError) {
                            ErrorDialogs.create(this).show()
                        } else if (destination != null) {
                            when (destination) {
                                LoginSuccessDestination.E_RECEIPTS -> ReceiptListActivity.ReceiptListLauncher.start(this)
                                else -> Unit
                            }
                        }
                    }
                }

                REWARDS_ACTIVITY_FOR_RESULT -> {
                    data?.let {
                        // A missing extra defaults to false and leaves the rewards tab alone.
                        val goToRewardsBalanceTab = it.getBooleanExtra("EXTRA_GO_TO_EDR_REWARDS_BALANCE", false)
                        if (goToRewardsBalanceTab) {
                            mainViewModel.onTabSelected(RewardsTabItem.Points)
                        }
                    }
                }

                MANAGE_DETAILS_ACTIVTY_FOR_RESULT -> {
                    data?.let {
                        // A missing extra defaults to -1; only the exact value 9901 returns to the
                        // Home tab.
                        val deleteResultCode: Int = it.getIntExtra("delete_account_fragment_result_code", -1)
                        if (deleteResultCode == 9901) {
                            selectNavItem(NavItem.HomeItem.HOME)
                        }
                    }
                }

                GO_TO_URL_INTENT -> {
                    data?.let {
                        val url = it.getStringExtra("go_to_url")
                        if (url != null) {

                            // Recorded as online shopping from Home before the URL is opened; a
                            // missing "go_to_url" skips both.
                            mainViewModel.service.trackEvent(NavigationEvent.OnlineShopping(EventSource.Home))
                            mainViewModel.openUrl(url)
                        }
                    }
                }
            }
        }
    }

    /**
     * The toolbar's up button goes through the dispatcher, so it follows the same rules as the
     * back callback in onCreate.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * onActivityResult dispatches on these request codes, so each must stay distinct; ACTION_KEY
     * is the extra read by onCreate and onNewIntent.
     */
    companion object {
        const val SIGN_IN_ACTIVTY_FOR_RESULT: Int = 2
        const val POST_LOGIN_ACTION: Int = 300
        const val MANAGE_DETAILS_ACTIVTY_FOR_RESULT: Int = 99011
        const val REWARDS_ACTIVITY_FOR_RESULT = 9980
        const val GO_TO_URL_INTENT = 99022

        const val ACTION_KEY: String = "nz.co.ixletro.clickcollect.main.mainscreen.action"
    }

    /**
     * Computes the usable screen height for keyboard detection. On API 30 and later it is the
     * window bounds minus the system bars' top and bottom insets; for example, 2400 minus 80 minus
     * 48 gives 2272. Earlier versions use the display's heightPixels as is.
     */
    override fun onStart() {
        super.onStart()

        // Track keyboard visibility by comparing the root view against the usable screen height
        val rootView = findViewById<View>(android.R.id.content)!!.rootView
        val screenHeight: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val currentWindowMetrics = windowManager.currentWindowMetrics
            val insetsIgnoringVisibility = currentWindowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            screenHeight = currentWindowMetrics.bounds.height() - insetsIgnoringVisibility.top -
                insetsIgnoringVisibility.bottom
        } else {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            screenHeight = metrics.heightPixels
        }
        // A layout listener is added on every onStart and removed in onStop. It passes keyboard
        // visibility to pendingState.
        val listener = KeyboardVisibilityListener(rootView, screenHeight) { keyboardData: KeyboardData ->
            mainViewModel.pendingState.value = keyboardData.visible
        }
        keyboardVisibilityListener = listener
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Removes the listener added in onStart and clears the field, so a later onStop finds nothing
     * left to remove.
     */
    override fun onStop() {
        super.onStop()
        keyboardVisibilityListener?.let { listener ->
            findViewById<View>(android.R.id.content)?.rootView?.viewTreeObserver
                ?.removeOnGlobalLayoutListener(listener)
        }
        keyboardVisibilityListener = null
    }

}
