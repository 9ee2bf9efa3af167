/*
 * Runs a product search screen whose fragment builds its view model from two argument values,
 * binds the layout, and wires the search box, store button and list callbacks to that view model.
 * The view model answers through three observed streams: viewState sets view visibility and feeds
 * the list controller, events open the store selector or product info, and searchEvents hide the
 * keyboard. List taps add items to or remove them from a list repository, and an added item is
 * marked through selectedProductStampUid. A cancellable delayed job follows each mark, and only
 * the latest job survives.
 */
package app.productlocator

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.events2.BoostListEvent
import app.binding.SearchListBinding
import app.data2.OperationResult
import app.decoration.SpacingItemDecoration
import app.mainscreen.callbacks.BaseTopBarFragment
import org.koin.core.parameter.parametersOf
import app.productlocator.analytics.ProductLocatorViewedEvent
import app.specials.epoxy.ArticleInteractionListener
import app.stamp.ProductStampDetails
import app.storelocator.SelectStoreFragment
import app.util.finishHost
import org.koin.androidx.viewmodel.ViewModelOwner
import kotlinx.coroutines.launch
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.productinfo.ProductInfoFragment
import nz.co.ixletro.clickcollect.productlocator.ProductLocatorController

class ProductLocatorFragment : BaseTopBarFragment() {
    override val screen = Screen.PRODUCT_LOCATOR

    /**
     * Logs the viewed event each time the base class reports a tab update.
     */
    override fun onTabsUpdated() {
        viewModel.service.trackEvent(ProductLocatorViewedEvent)
    }


    /**
     * Created in onViewCreated, so reading it before then throws.
     */
    private lateinit var productLocatorController: ProductLocatorController
    /**
     * Set in onCreateView and left public because ScrollChangeListener reads binding.card from
     * outside.
     */
    lateinit var binding: SearchListBinding

    /**
     * NONE skips locking, so the first read must come from the main thread. That read throws if
     * the fragment has no arguments or lacks EXTRA_STARTING_SEARCH_TERM. A missing
     * EXTRA_IS_LOCATING becomes false.
     */
    private val viewModelDelegate: Lazy<ProductLocatorViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, { ViewModelOwner(viewModelStore, this) }, ProductLocatorViewModel::class) {
            parametersOf(
                requireArguments().getString("EXTRA_STARTING_SEARCH_TERM")!!,
                requireArguments().getBoolean("EXTRA_IS_LOCATING")
            )
        }
    }

    override val viewModel: ProductLocatorViewModel get() = viewModelDelegate.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's return value is ignored, and this binding's root becomes the view.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_locator, container, false)
        // Binding to viewLifecycleOwner stops LiveData updates when the view is destroyed, even if
        // the fragment lives on.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setPageViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.apply {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.product_locator)
        }
        // The controller must exist before setController below and before the viewState observer
        // calls setData.
        productLocatorController = ProductLocatorController(callbacks)
        val spacing = resources.getDimensionPixelSize(R.dimen.spacing_24dp)
        with(binding.recyclerView) {
            addItemDecoration(SpacingItemDecoration(spacing))
            setController(productLocatorController)

            // Marks the card selected whenever the list can still scroll upward.
            setOnScrollChangeListener(ScrollChangeListener(this@ProductLocatorFragment))
        }
        (viewModel.startingSearchTerm.takeIf { it.isNotBlank() })?.let {
            binding.searchView.setSearchTerm(it)
        }

        binding.searchView.searchCallback = { viewModel.search(it) }

        // Clearing the search drops the current results
        binding.searchView.clearCallback = {
            with(viewModel) {
                // The copy keeps every other state field and resets only searchResponseState.
                setViewState(currentViewState.copy(searchResponseState = OperationResult.Idle))
            }
        }

        // The posted ShowStoreSelector comes back through the events observer below.
        binding.toolbarInclude.storeButton.setOnClickListener(ClickListener(this))

        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is ProductLocatorEvent.ShowStoreSelector -> SelectStoreFragment.Navigator.launch(requireActivity(), EventSource.ProductLocator)
                is ProductLocatorEvent.ShowMoreInfo -> {
                    // Copies the tapped product's details but replaces terms with the
                    // location_may_vary text, and always hides add to trolley.
                    ProductInfoFragment.ProductInfoLauncher.launch(requireActivity(), ProductStampDetails(
                        productInfo = it.articleDetailsPresentationModel.productInfo,
                        terms = getString(R.string.location_may_vary),
                        validUntilDate = it.articleDetailsPresentationModel.validUntilDate,
                        store = it.articleDetailsPresentationModel.store,
                        isProductMapEnabledForStore = it.articleDetailsPresentationModel.isProductMapEnabledForStore,
                        isAddToTrolleyVisible = it.articleDetailsPresentationModel.isAddToTrolleyVisible,
                    ), EventSource.ProductLocator, showAddToTrolley = false)
                    // When the screen opened straight to a single result, the host is finished so
                    // it does not stay behind product info.
                    if (viewModel.autoOpenSingleResult) {
                        finishHost()
                    }
                }
            }
        }

        viewModel.viewState.observe(viewLifecycleOwner) {
            // Fresh app state is read on every emission and passed to the controller alongside the
            // view state.
            val appState = viewModel.appStore.state
            binding.divider.isVisible = !it.isOnline
            binding.container.isVisible = it.isStoreUnderRefurbishment
            // A selected store named "Central" gives at_store_x formatted with "Central". A
            // missing store or name falls back to store_selector_store.
            binding.toolbarInclude.storeButton.text = it.selectedStore?.name?.let {
                getString(R.string.at_store_x, it)
            } ?: getString(R.string.store_selector_store)
            binding.subtitleView.isVisible = it.isSearchEmpty
            binding.progressBar.isVisible = it.isSearchLoading
            binding.titleView2.isVisible = it.isSearchError
            binding.card.isVisible = it.isVerticalSingleCategory
            binding.titleView.text = it.singleCategoryKey
            binding.appBar.isSelected = it.isVerticalSingleCategory
            binding.recyclerView.isVisible = it.isSearchSuccess

            // Runs after the visibility updates so the list is rebuilt from the same state.
            productLocatorController.setData(it, appState)
        }

        // A reset hides the keyboard of the focused view. With no activity or no focused view,
        // nothing happens.
        viewModel.searchEvents.observe(viewLifecycleOwner) {
            when (it) {
                is SearchEvent.ResetSearchEvent -> {
                    activity?.apply {
                        currentFocus?.let { v ->
                            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                            imm?.hideSoftInputFromWindow(v.windowToken, 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Built during construction, but each lambda reaches viewModel only when invoked, so the lazy
     * view model is not created early.
     */
    private val callbacks: ArticleInteractionListener = ArticleInteractionListener(
        moreInfoSelected = { item -> viewModel.postProductStamp(item) },
        addToListSelected = { item ->
            with(viewModel) {
                // The item is stored by description and article number, and removal below deletes
                // by description only.
                listRepository.addNewItem(item.description, item.articleNumber)
                // Cancelling the earlier job means only the most recent add schedules a delayed
                // state update.
                job?.cancel()
                setViewState(currentViewState.copy(selectedProductStampUid = item.descriptionHash))
                // The job runs in viewModelScope, so it continues even if this fragment's view is
                // destroyed.
                job = viewModelScope.launch(block = DelayedStateUpdate(this))
                service.trackEvent(BoostListEvent.Add(EventSource.ProductLocator, item.description, productId = item.articleNumber))
            }
        },
        removeFromListSelected = { item ->
            with(viewModel) {
                // The mark and pending job are cleared only when the removed item is the one
                // marked. Removing any other item leaves both in place.
                if (currentViewState.selectedProductStampUid != null && currentViewState.selectedProductStampUid == item.descriptionHash) {
                    job?.cancel()
                    setViewState(currentViewState.copy(selectedProductStampUid = null))
                }
                val itemName = item.description
                listRepository.deleteItem(itemName)
                service.trackEvent(BoostListEvent.Remove(EventSource.ProductLocator, itemName, productId = item.articleNumber))
            }
        },
        addToTrolleySelected = {},
        onProductQuantityUpdate = {},
        onProductQuantityIncreased = {},
        onProductQuantityDecreased = {}
    )

    companion object
}
