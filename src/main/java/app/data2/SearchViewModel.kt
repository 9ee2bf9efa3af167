package app.data2

import api.CountdownService
import app.session.CustomerSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import nz.co.ixletro.clickcollect.common.data.model.SearchResponse

class SearchViewModel(
    val coroutineMobileService: CountdownService,
    private val localAppData: CustomerSession
) {
    private var job: Job? = null
    /**
     * State starts at Idle until a search begins.
     */
    val mutableState = MutableStateFlow<OperationResult<SearchResponse>>(OperationResult.Idle)
    /**
     * This is the same mutable flow, so holders of state can also write to it.
     */
    val state: MutableStateFlow<OperationResult<SearchResponse>> = mutableState

    /**
     * Searches the selected store for [query], its results going to [state]; a new search cancels
     * the one still running. Without a store or a query there is nothing to search.
     */
    infix fun search(query: String?) {
        val store = localAppData.getSelectedStore() ?: return
        if (query == null) return
        job?.cancel()
        job = StoreSearchFlow(this, store, query).start()
    }
}
