package nz.co.ixletro.clickcollect.productlocator

import app.data2.OperationResult as Resource
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.SearchResponse
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

/**
 * Reduces the data into a viewstate that we can pass to our epoxy controller, with the items to
 * populate our recycler as just a derived or calculated state
 */
data class ProductLocatorViewState (
    val selectedStore: Store?,
    val isOnline: Boolean,
    val shoppingListState: Resource<List<ListItem>>,
    val searchResponseState: Resource<SearchResponse>,
    val uiSearchTerm: String?,
    val selectedProductStampUid : Int?,
    val isProductMapEnabledForStore: (Store?) -> Boolean,
    val isUnderRefurbishment: (Store?) -> Boolean,
) {

    enum class DisplayMode {
        VERTICAL, CAROUSEL
    }

    val isSearchLoading = searchResponseState is Resource.Loading
    val isSearchError = searchResponseState is Resource.Failure
    val isSearchEmpty = searchResponseState is Resource.Empty
    val isSearchSuccess = searchResponseState is Resource.Success<SearchResponse>

    /**
     * Results are sorted by ascending relevance, then grouped in order of first appearance. For
     * example, relevances 1 "Aisle 3", 2 "Aisle 1", 3 "Aisle 3" give {"Aisle 3": [1, 3], "Aisle
     * 1": [2]}. A missing location groups under "".
     */
    val productsByCategory: LinkedHashMap<String, MutableList<ProductStampPresentationModel>>? =
        (searchResponseState as? Resource.Success)?.data?.results
            ?.asSequence()
            ?.sortedBy { it.relevance }
            ?.map { ProductStampPresentationModel(it) }
            ?.groupByTo(LinkedHashMap()) { it.locationDescription ?: "" }

    val isProductMapEnabled: Boolean = isProductMapEnabledForStore(selectedStore)

    val isStoreUnderRefurbishment: Boolean = isUnderRefurbishment(selectedStore)

    val singleCategoryKey: String?
    val displayMode: DisplayMode

    /**
     * Initialisers run in declaration order, so this block must stay below productsByCategory or
     * it reads null.
     */
    init {
        // if there is only one category, display the products in a vertical list
        if (productsByCategory?.size == 1) {
            singleCategoryKey = productsByCategory.keys.firstOrNull()
            displayMode = DisplayMode.VERTICAL
        } else { // otherwise display the products along side a few others that are in the same location grouping
            singleCategoryKey = null
            displayMode = DisplayMode.CAROUSEL
        }
    }

    /**
     * A single blank-keyed category still gets VERTICAL mode, but this flag is false for it.
     */
    val isVerticalSingleCategory: Boolean =
        isSearchSuccess && singleCategoryKey?.isNotBlank() == true && displayMode == DisplayMode.VERTICAL
}
