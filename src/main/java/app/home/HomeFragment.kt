/*
 * Hosts the home screen as a Compose CampaignBottomSheet drawn from CheckoutViewModel state.
 * Product tile interactions go through productActions, which reads the app store, edits the local
 * list and the trolley through the view model, and tracks analytics. Tile clicks and other UI
 * events go to CampaignTileClickHandler and HomeEventReceiver. One-off events coming back on
 * viewModel.actionFlow are handled by HomeEventHandler. Whenever the fragment becomes visible
 * again, the HOME tab is reselected and the screen is dispatched.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.analytics.events2.BoostListEvent
import app.coroutines2.collectWithLifecycle
import app.edr.action.ClickCollectAction
import app.mainscreen.callbacks.BaseTopBarFragment
import app.popularitems.AddDoubles
import app.popularitems.SubtractDoubles
import app.specials.epoxy.ArticleInteractionListener
import app.stamp.ProductStampDetails
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenViewModel
import nz.co.ixletro.clickcollect.main.mainscreen.topbar.AppTopBarFragmentTab
import app.data2.OperationResult
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseTopBarFragment() {

    override val screen: Screen = Screen.HOME

    override val viewModel: CheckoutViewModel by viewModel()

    /**
     * Comes from sharedViewModel, so it is scoped to the host activity rather than this fragment;
     * outside code reaches it only through getMainViewModel.
     */
    private val mainViewModel: MainScreenViewModel by sharedViewModel()

    /**
     * In order, the lambdas open product stamp details, add to the list, and remove from the list;
     * the last four forward to shoppingTrolleyManager with Screen.HOME.
     */
    private val productActions = ArticleInteractionListener(
        { model ->
            with(viewModel) {
                val specials = appStore.state.specialsState.specialsApiResponseState
                // Product stamp details are only shown once the specials have loaded
                if (specials is OperationResult.Success) {
                    // Navigation is dispatched before the details event is queued on
                    // actionChannel, so both happen only for a loaded specials response.
                    appStore.dispatch(ClickCollectAction.GoToProductInfo(model.articleNumber))
                    launchAction(
                        actionChannel,
                        HomeEvent.ShowProductStampDetails(
                            ProductStampDetails(model, specials.data.termsAndConditions, specials.data.validToUtc)
                        )
                    )
                }
            }
        },
        { model ->
            with(viewModel) {
                val stockcode = model.articleNumber
                val name = model.description
                listRepository.addNewItem(name, stockcode)
                // Cancelling the previous job keeps at most one DelayedStateReset pending, and
                // that one always starts after the newest selection.
                refreshJob?.cancel()
                // The product is marked by descriptionHash; the remove lambda compares against the
                // same hash.
                mutableState.update { it.copy(selectedProductStampUid = model.descriptionHash) }
                // The job is kept in refreshJob so a later add, or removing this same product, can
                // cancel it.
                refreshJob = viewModelScope.launch { with(DelayedStateReset(viewModel)) { invoke() } }
                service.trackEvent(BoostListEvent.Add(EventSource.Home, productName = name, productId = model.articleNumber))
            }
        },
        { model ->
            with(viewModel) {
                // Removing the selected product cancels the pending reset and clears the
                // selection; removing any other product leaves both untouched.
                if (state.value.selectedProductStampUid == model.descriptionHash) {
                    refreshJob?.cancel()
                    mutableState.update { it.copy(selectedProductStampUid = null) }
                }
                // The stock code is used here only for the analytics event.
                val stockcode = model.articleNumber
                // The local list is keyed by the item name it was added under.
                listRepository.deleteItem(model.description)
                service.trackEvent(BoostListEvent.Remove(EventSource.Home, productName = model.description, productId = stockcode))
            }
        },
        { viewModel.shoppingTrolleyManager.addProduct(it, Screen.HOME) },
        { viewModel.shoppingTrolleyManager.applyQuantityUpdate(it, Screen.HOME) },
        { viewModel.shoppingTrolleyManager.updateQuantity(it, Screen.HOME, AddDoubles) },
        { viewModel.shoppingTrolleyManager.updateQuantity(it, Screen.HOME, SubtractDoubles) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment adds no options menu items to the top bar.
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                CampaignBottomSheet(
                    state = viewModel.state.collectAsState().value,
                    productActions = productActions,
                    onTileClicked = CampaignTileClickHandler(viewModel),
                    onEvent = HomeEventReceiver(viewModel)
                )
            }
        }

    /**
     * A fragment toggled with hide and show does not run onViewCreated again, so the tab and
     * screen have to be restored here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            selectTab(AppTopBarFragmentTab.HOME)
            viewModel.dispatchScreen(Screen.HOME)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collect block is empty, so every event is handled inside onEach; the lifecycle owner
        // and the STARTED state are passed to collectWithLifecycle.
        viewModel.actionFlow
            .onEach(HomeEventHandler(this))
            .collectWithLifecycle(this, Lifecycle.State.STARTED) { }
        selectTab(AppTopBarFragmentTab.HOME)
    }

    companion object {

        /**
         * Gives code holding a HomeFragment access to its otherwise private activity-scoped view
         * model.
         */
        fun getMainViewModel(fragment: HomeFragment) = fragment.mainViewModel

    }

}
