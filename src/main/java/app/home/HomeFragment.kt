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
import app.coroutines2.collectAligned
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

    private val mainViewModel: MainScreenViewModel by sharedViewModel()

    /**
     * The seven callbacks are passed by position, so their order must match the listener's
     * parameters.
     */
    private val productActions = ArticleInteractionListener(
        { model ->
            with(viewModel) {
                val specials = store.state.specialsState.specials
                // Product stamp details are only shown once the specials have loaded
                if (specials is OperationResult.Success) {
                    store.dispatch(ClickCollectAction.SelectProductStamp(model.name))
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
                val stockcode = model.stockcode
                val name = model.name
                shoppingListRepository.add(stockcode, name)
                // Only one hide job runs at a time. The earlier one is cancelled before the
                // confirmation moves to this product.
                addedToListJob?.cancel()
                mutableState.update { it.copy(addedToListProductId = model.productId) }
                addedToListJob = viewModelScope.launch { hideAddedToListConfirmation() }
                analytics.trackEvent(BoostListEvent.AddedToList(EventSource.Home, model.stockcode, name))
            }
        },
        { model ->
            with(viewModel) {
                // The confirmation is cleared only if it belongs to the removed product. Another
                // product's confirmation and its hide job keep running.
                if (state.value.addedToListProductId == model.productId) {
                    addedToListJob?.cancel()
                    mutableState.update { it.copy(addedToListProductId = null) }
                }
                val stockcode = model.stockcode
                shoppingListRepository.remove(stockcode)
                analytics.trackEvent(BoostListEvent.RemovedFromList(EventSource.Home, stockcode, model.name))
            }
        },
        { viewModel.productActionHandler.addProduct(it, Screen.HOME) },
        { viewModel.productActionHandler.updateQuantity(it, Screen.HOME) },
        { viewModel.productActionHandler.changeDoubles(it, Screen.HOME, AddDoubles) },
        { viewModel.productActionHandler.changeDoubles(it, Screen.HOME, SubtractDoubles) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // collectAsState recomposes the sheet on every state emission.
                CampaignBottomSheet(
                    state = viewModel.state.collectAsState().value,
                    productActions = productActions,
                    onTileClicked = CampaignTileClickHandler(viewModel),
                    onEvent = HomeEventReceiver(viewModel)
                )
            }
        }

    /**
     * When the fragment is shown again, the tab and screen are re-selected here, since
     * onViewCreated does not run again.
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
        // HomeEventHandler does the work in onEach, so the collect block is empty.
        viewModel.actionFlow
            .onEach(HomeEventHandler(this))
            .collectAligned(this, Lifecycle.State.STARTED) { }
        // onHiddenChanged is not called on first display, so the tab is selected here.
        selectTab(AppTopBarFragmentTab.HOME)
    }

    companion object {

        /**
         * Gives outside code the shared view model while the property stays private.
         */
        fun getMainViewModel(fragment: HomeFragment) = fragment.mainViewModel

    }

}
