/*
 * Hosts the specials tab as a ComposeView whose BoostsScreen reads BoostRewardsViewModel's uiState
 * and reports each user action to a small handler bound to that view model. Stamp taps go through
 * productStampCallbacks. Adding a stamp marks it in UI state and starts a cancellable reset job,
 * and removing it clears that mark. Navigation effects from eventFlow reach handleEvent, which
 * starts activities, opens URLs or forwards to the activity-scoped MainScreenViewModel.
 */
package app.specials2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics.events2.BoostListEvent
import app.coroutines2.LifecycleFlowCollector
import app.mainscreen.callbacks.BaseTopBarFragment
import app.popularitems.AddDoubles
import app.popularitems.SubtractDoubles
import app.specials.BoostsScreen
import app.specials.epoxy.ArticleInteractionListener
import app.stamp.ProductStampDetails
import app.util.genericErrorToast
import app.util.openUrl
import analytics.specials.SpecialsProductDetailsPage
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ViewModelOwner
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.mailer.MailerActivity
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenViewModel
import nz.co.ixletro.clickcollect.main.mainscreen.topbar.AppTopBarFragmentTab
import nz.co.ixletro.clickcollect.main.productinfo.ProductInfoFragment
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem

/**
 * Specials tab screen drawn with Compose. UI state comes from BoostRewardsViewModel, and one-off
 * navigation events go through handleEvent.
 */
class SpecialsFragment : BaseTopBarFragment() {

    override val screen: Screen = Screen.SPECIALS

    /**
     * Resolves against the activity's ViewModelStore, so the MainScreenViewModel is shared within
     * that activity. requireActivity runs only when the lambda is invoked, so it must not be
     * invoked before the fragment is attached.
     */
    private val activityStoreProvider = { ViewModelOwner(requireActivity().viewModelStore, requireActivity()) }
    /**
     * NONE skips locking, so this lazy must only be read from one thread. It is first resolved
     * during composition or in handleEvent.
     */
    private val mainScreenViewModel: Lazy<MainScreenViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, activityStoreProvider, MainScreenViewModel::class, null)
    }

    private val fragmentStoreProvider = { ViewModelOwner(viewModelStore, this) }
    /**
     * Scoped to this fragment's own ViewModelStore, so each fragment instance gets its own
     * BoostRewardsViewModel, unlike mainScreenViewModel.
     */
    override val viewModel: BoostRewardsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, fragmentStoreProvider, BoostRewardsViewModel::class, null)
    }

    /**
     * Seven callbacks are passed by position. The first three handle stamp details, add and
     * remove, and the last four forward to shoppingTrolleyManager tagged with Screen.SPECIALS.
     */
    private val productStampCallbacks =
        ArticleInteractionListener(
            { model ->
                val specials = viewModel.uiState.value.specialsData.specials
                // Without loaded specials there are no terms or validity date to show, so the tap
                // does nothing and no screen is tracked.
                if (specials != null) {
                    viewModel.dispatchAction(
                        NavigationEffect.ShowMoreInfo(
                            ProductStampDetails(model, specials.termsAndConditions, specials.validToUtc)
                        )
                    )
                    viewModel.service.trackScreen(SpecialsProductDetailsPage())
                }
            },
            { model ->
                viewModel.listRepository.addNewItem(model.description, model.articleNumber)
                // Cancel the earlier reset first; otherwise it could clear this new mark before
                // its own delay ends.
                viewModel.activeJob?.cancel()
                // Marks the stamp just added until the reset job runs
                viewModel.mutableUiState.update {
                    it.copy(specialsData = it.specialsData.copy(selectedProductStampUid = model.descriptionHash))
                }
                // The job is kept in activeJob so the next add or remove can cancel it.
                viewModel.activeJob = viewModel.viewModelScope.launch { with(DelayedResetCoroutine(viewModel)) { resetAfterDelay() } }
                viewModel.service.trackEvent(
                    BoostListEvent.Add(EventSource.Specials, productName = model.description, productId = model.articleNumber)
                )
            },
            { model ->
                val addedStampId = viewModel.uiState.value.specialsData.selectedProductStampUid
                // Only the currently marked stamp loses its mark and reset job. With A marked,
                // removing B leaves A's mark and job untouched.
                if (addedStampId != null && addedStampId == model.descriptionHash) {
                    viewModel.activeJob?.cancel()
                    viewModel.mutableUiState.update {
                        it.copy(specialsData = it.specialsData.copy(selectedProductStampUid = null))
                    }
                }
                // Removal matches by description alone, whereas adding also passes the article
                // number.
                viewModel.listRepository.deleteItem(model.description)
                viewModel.service.trackEvent(
                    BoostListEvent.Remove(EventSource.Specials, productName = model.description, productId = model.articleNumber)
                )
            },
            { viewModel.shoppingTrolleyManager.addProduct(it, Screen.SPECIALS) },
            { viewModel.shoppingTrolleyManager.applyQuantityUpdate(it, Screen.SPECIALS) },
            { viewModel.shoppingTrolleyManager.updateQuantity(it, Screen.SPECIALS, AddDoubles) },
            { viewModel.shoppingTrolleyManager.updateQuantity(it, Screen.SPECIALS, SubtractDoubles) }
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // collectAsState makes this content recompose whenever uiState emits, and each
                // recomposition builds fresh handler objects below.
                val uiState = viewModel.uiState.collectAsState().value
                // Every handler except GoToShopSpecialsHandler wraps this fragment's view model.
                // That one gets the activity-scoped MainScreenViewModel, which resolves its lazy
                // on first composition.
                BoostsScreen(
                    uiState = uiState,
                    onSignInClick = SignInRegisterReference(viewModel),
                    onSelectMyLocalStoreClick = SelectMyLocalStoreReference(viewModel),
                    onBoostCardClick = ViewBoostBottomSheetReference(viewModel),
                    onBoostClick = BoostItemReference(viewModel),
                    onShopClick = ShopClickReference(viewModel),
                    onViewAllBoostClick = ViewAllBoostsClickHandler(viewModel),
                    articleInteractionListener = productStampCallbacks,
                    onWeeklyMailerClick = ViewMailerClickHandler(viewModel),
                    onViewAllSpecialsClick = GoToShopSpecialsHandler(mainScreenViewModel.value),
                    onViewAllEverydayRewardsBoostsClick = BoostsLinkClickHandler(viewModel),
                    onBottomSheetDismissed = BottomSheetDismissHandler(viewModel),
                    onTapToRetryClick = TapToRetryClickReference(viewModel),
                    onAlertDialogDismissed = AlertDialogDismissedReference(viewModel),
                    onBoostCardSelected = ShoppingListClickReference(viewModel)
                )
            }

        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs when a show transaction reveals the fragment again, so the top bar tab and current
        // screen are reselected. It is not called for the first add.
        if (!hidden) {
            selectTab(AppTopBarFragmentTab.SPECIALS)
            viewModel.dispatchScreen(Screen.SPECIALS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onEach only attaches handleEvent and does not start collection. The flow is handed to
        // LifecycleFlowCollector with STARTED, and its trailing lambda is empty because the work
        // happens in onEach.
        val events = viewModel.eventFlow.onEach(::handleEvent)
        // lifecycleScope belongs to the fragment rather than its view, so this coroutine ends when
        // the fragment is destroyed.
        lifecycleScope.launch {
            LifecycleFlowCollector(this@SpecialsFragment, Lifecycle.State.STARTED, events) { }
        }
    }

    /**
     * Maps each navigation effect to an Android action. ShowMoreInfo opens product info for the
     * article with add-to-trolley shown and Specials as the source.
     */
    private fun handleEvent(event: NavigationEffect) {
        when (event) {
            // For OpenSettings, the only action is showing the generic error toast.
            NavigationEffect.OpenSettings -> genericErrorToast(requireContext()).show()
            is NavigationEffect.GoHome -> {
                val activity = requireActivity()
                val bundle = Bundle()
                // GoHome opens SimpleFragmentActivity with the fragment key select_store_fragment
                // and the Specials event source as extras.
                bundle.putString("EXTRA_FRAGMENT", "select_store_fragment")
                bundle.putString("EXTRA_EVENT_SOURCE", EventSource.Specials.value)
                val intent = Intent(activity, SimpleFragmentActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
            is NavigationEffect.GoToExternalUrl -> openUrl(event.url)
            // GoBack asks the activity-scoped MainScreenViewModel to select the Boosts rewards tab
            // instead of popping a back stack.
            NavigationEffect.GoBack -> mainScreenViewModel.value.onTabSelected(
                RewardsTabItem.Boosts
            )
            is NavigationEffect.GoToShopWithUrl -> {
                // Unlike GoToExternalUrl, the shop URL goes through MainScreenViewModel rather
                // than openUrl.
                mainScreenViewModel.value.openUrl(event.url)
            }
            // Dismiss starts MailerActivity with an empty extras bundle.
            NavigationEffect.Dismiss -> {
                val activity = requireActivity()
                val intent = Intent(activity, MailerActivity::class.java)
                intent.putExtras(Bundle())
                activity.startActivity(intent)
            }
            is NavigationEffect.ShowMoreInfo -> ProductInfoFragment.ProductInfoLauncher.launch(
                requireActivity(),
                event.article,
                EventSource.Specials,
                showAddToTrolley = true
            )
        }
    }
}
