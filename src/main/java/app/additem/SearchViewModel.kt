/*
 * Holds the add-item screen state: the query text, the tab chosen by selectMode, and the LiveData
 * derived from both. In init, three coroutines collect the list, suggestion and popular-item
 * flows. They keep the search results, the suggestion index and the categories current, and only
 * log failures. Typed text flows through queryText into listItems, using the current suggestion
 * index. It also flows into clearVisibility, which shares previousQuery and suppressEmptyState
 * with the selection handler. Suggestion taps reach suggestionSelected through
 * suggestionSelectionHandler, which either fills the query or saves or deletes list items,
 * depending on the tab.
 */
package app.additem

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.events2.BoostListEvent
import app.analytics.pages.AddItemsAnalytics
import app.data2.OperationResult
import logging.Logger2
import app.popularitems.ListItemSearch
import app.popularitems.ListRepository
import app.popularitems.PopularItemsViewModel
import app.popularitems.SuggestionsRepository
import app.state.Store2
import app.ui2.BaseViewModel
import kotlinx.coroutines.launch
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.Category
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.isValid

class SearchViewModel(
    listRepo: ListRepository,
    suggestionRepo: SuggestionsRepository,
    popularItemsRepo: PopularItemsViewModel,
    appStore: Store2
) : BaseViewModel(appStore) {

    val listRepository: ListRepository = listRepo

    // Filter functions between user input and search suggetions
    private var suggestions: ListItemSearch = ListItemSearch(emptyList())
    /**
     * Set by a text-tab selection whose name differs from previousQuery. The next changed query
     * then hides the clear button once and resets this flag.
     */
    private var suppressEmptyState: Boolean = false

    //user input
    val queryText = MutableLiveData<String>().apply { postValue(null) }
    val pendingQuery: MutableLiveData<String> = MutableLiveData()
    /**
     * Recomputes matches from suggestions each time queryText changes. The initial null is skipped
     * by let, so no search runs before text arrives. Because suggestions is a plain field and not
     * a source, a newly collected index only applies on the next query change.
     */
    val listItems = MediatorLiveData<List<ListItem>>().apply {
        addSource(queryText) {
            it?.let { postValue(suggestions.searchItems(it)) }
        }
    }
    /**
     * Tab index as set by selectMode: 0 is text, 1 is quick, 2 is scan.
     */
    val selectedTab = MutableLiveData<Int>().apply { postValue(0) }
    val categories: MutableLiveData<List<Category>> =
        MutableLiveData<List<Category>>().apply { postValue(emptyList()) }

    val clearVisibility: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        postValue(View.GONE)
    }


    /**
     * Last query seen by clearVisibility's source, which ignores repeats of it. It starts null, so
     * the initial null query changes nothing.
     */
    private var previousQuery: String? = null

    val searchResults = MutableLiveData<List<ListItem>>()

    val entryMode = MutableLiveData<EntryMode>()

    //view state and presentation
    val results = searchResults
    val entryModeState = entryMode
    /**
     * Tab 1 (quick) gets the bottom-sheet header dimension resource; every other tab gets zero
     * spacing.
     */
    val headerSpacing: LiveData<Int> =
        selectedTab.map {
            when (it) {
                1 -> R.dimen.bottomsheet_header; else -> R.dimen.spacing_0dp
            }
        }

    val scanVisibility: LiveData<Int> =
        selectedTab.map {
            when (it) {
                0 -> View.VISIBLE; else -> View.GONE
            }
        }

    /**
     * Starts GONE in init, then follows selectedTab: VISIBLE only on tab 0.
     */
    val textVisibility: MediatorLiveData<Int> = MediatorLiveData()

    /**
     * Maps a menu item id to a tab index and an entry mode. Both are posted, so observers see them
     * only after the next main-thread dispatch. Ids other than the three menu items change
     * nothing.
     */
    fun selectMode(itemId: Int) {
        when (itemId) {
            R.id.mn_scan -> {
                this.selectedTab.postValue(2)
                this.entryMode.postValue(EntryMode.Scan)
            }
            R.id.mn_quick -> {
                this.selectedTab.postValue(1)
                this.entryMode.postValue(EntryMode.Quick)
            }
            R.id.mn_text -> {
                this.selectedTab.postValue(0)
                this.entryMode.postValue(EntryMode.Text)
            }
        }
    }

    /**
     * On the text tab, puts the chosen name into the query, which reruns listItems and feeds
     * clearVisibility. On the quick tab, state true saves the item (only if valid) and false
     * deletes it by name, each tracked as a popular-items event. On any other tab, nothing
     * happens.
     */
    private fun suggestionSelected(selection: ListItem, state: Boolean) {
        val mode = selectedTab.value
        if (mode == 0) {
            this.queryText.postValue(selection.name)
            // Example: with previousQuery "mil" and selection "milk", the flag becomes true, so
            // when "milk" arrives the clear button goes INVISIBLE instead of VISIBLE. Selecting
            // "mil" leaves it false, and clearVisibility ignores the unchanged text.
            suppressEmptyState = selection.name != previousQuery
        } else if (mode == 1) {
            if (state) {
                if (selection.isValid()) listRepository.saveItems(listOf(selection))
                // The Add event is tracked even when the item fails isValid and was not saved.
                service.trackEvent(
                    BoostListEvent.Add(
                        EventSource.PopularItems,
                        selection.name, selection.id
                    )
                )

            } else {
                listRepository.deleteItem(selection.name)
                service.trackEvent(
                    BoostListEvent.Remove(
                        EventSource.PopularItems,
                        selection.name, selection.id
                    )
                )
            }

        }
    }

    init {
        // Only a changed value acts: it updates previousQuery, then either honours a pending
        // suppression once or sets visibility from the text. Non-blank text shows the button,
        // while blank text such as "  " gives INVISIBLE.
        clearVisibility.addSource(queryText) { s ->
            if (s != previousQuery) {
                previousQuery = s
                if (suppressEmptyState) {
                    suppressEmptyState = false;
                    clearVisibility.postValue(View.INVISIBLE);
                } else {
                    clearVisibility.postValue(
                        when {
                            s.isNullOrBlank() -> View.INVISIBLE; else -> View.VISIBLE
                        }
                    )
                }

            }
        }

        // Set directly so a value exists before the posted tab value arrives through the source.
        textVisibility.value = View.GONE
        textVisibility.addSource(selectedTab) {
            when (it) {
                0 -> textVisibility.postValue(View.VISIBLE)
                else -> textVisibility.postValue(View.GONE)
            }
        }

        // Each collector keeps only Success data, logs Failure and ignores other states; all three
        // run until viewModelScope is cancelled.
        viewModelScope.launch {
            listRepository.uiState.collect {
                when (it) {
                    is OperationResult.Success -> { searchResults.postValue(it.data) }
                    is OperationResult.Failure -> Logger2.logError(it.error)
                    else -> {}
                }
            }
        }
        viewModelScope.launch {
            suggestionRepo.exposedState.collect {
                when (it) {
                    is OperationResult.Success -> suggestions = ListItemSearch(it.data)
                    is OperationResult.Failure -> Logger2.logError(it.error)
                    else -> {}
                }
            }
        }
        viewModelScope.launch {
            popularItemsRepo.stateView.collect {
                when (it) {
                    is OperationResult.Success -> categories.postValue(it.data)
                    is OperationResult.Failure -> Logger2.logError(it.error)
                    else -> {}
                }
            }
        }
        // Starts on the text tab; this posts tab 0 again after the initial post on selectedTab.
        selectMode(R.id.mn_text)
        service.trackScreen(AddItemsAnalytics())
    }

    /**
     * Exposes the private handler as a function value; it is declared after init, which does not
     * use it.
     */
    val suggestionSelectionHandler: (ListItem, Boolean) -> Unit = ::suggestionSelected

}
