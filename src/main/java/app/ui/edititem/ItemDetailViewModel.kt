/*
 * Backs a screen that edits one list item: it starts from initialItem, exposes its name and notes
 * as editable LiveData, and derives a name-visibility flag and suggestion matches from the name. A
 * coroutine collects suggestion results into a private search index, and the matches source
 * queries that index each time the name changes. Choosing a chip posts that item as the selection
 * and posts its name, which in turn drives the visibility and matches sources.
 */
package app.ui.edititem

import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data2.OperationResult
import logging.Logger2
import app.popularitems.ListItemSearch
import app.popularitems.ListRepository
import app.popularitems.SuggestionsRepository
import app.state.Store2
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.data.model.ListItem

public class ItemDetailViewModel(
  public val initialItem: ListItem,
  val listRepository: ListRepository,
  suggestionRepo: SuggestionsRepository,
  appStore: Store2
) : BaseViewModel(appStore) {

  /**
   * Starts as an empty index, so searches made before the first successful emission run against no
   * suggestions; the collector replaces it as a whole and never mutates it.
   */
  private var suggestions: ListItemSearch = ListItemSearch(emptyList())

  val selectedItem: MutableLiveData<ListItem> = MutableLiveData()

  val name = MutableLiveData<String>()

  val notes = MutableLiveData<String>()

  // Visible only while the entered name is non-blank and differs from the initial item's name
  val nameVisibility = MediatorLiveData<Int>()

  private val uiState = MutableLiveData<EditItemEvent>()
  val state = uiState

  val matches = MediatorLiveData<List<ListItem>>()

  val chipListener: (ListItem, Boolean) -> Unit = ::itemChipSelected

  init {
    // Keep the local search index in sync with the latest suggestions
    viewModelScope.launch {
      suggestionRepo
        .exposedState
        .collect(SuggestionCollector(this@ItemDetailViewModel))
    }

    // Posted rather than set, so selectedItem gets its value later on the main thread, while name
    // and notes below are set at once.
    selectedItem.postValue(initialItem)

    name.value = initialItem.name
    notes.value = initialItem.notes
    // Set eagerly so the flag has a value before any observer attaches; because name has just been
    // set to initialItem.name, this always yields INVISIBLE here.
    this.nameVisibility.value = if (!this.name.value.isNullOrBlank() && this.name.value != initialItem.name) {
      View.VISIBLE
    } else {
      View.INVISIBLE
    }

    this.nameVisibility.addSource(this.name) { _ ->
      this.nameVisibility.value = if (!this@ItemDetailViewModel.name.value.isNullOrBlank() && this@ItemDetailViewModel.name.value != initialItem.name) {
        View.VISIBLE
      } else {
        View.INVISIBLE
      }
    }

    this.uiState.value = EditItemEvent.Refresh

    // Null names are skipped, and each non-null name searches whatever suggestions are loaded at
    // that moment, so a later suggestion load does not refresh matches until the name changes
    // again.
    matches.addSource(name) { newValue ->
      newValue?.let {
        matches.postValue(suggestions.searchItems(it))
      }
    }
  }

  class SuggestionCollector(
    private val viewModel: ItemDetailViewModel
  ) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
      // Every emitted value must be an OperationResult, and results that are neither Success nor
      // Failure are ignored.
      val operationResult = value as OperationResult<*>
      if (operationResult is OperationResult.Success<*>) {
        viewModel.suggestions = ListItemSearch(operationResult.data as List<ListItem>)
      } else if (operationResult is OperationResult.Failure) {
        Logger2.logError(operationResult.error)
      }
    }
  }

  /**
   * Posting the name lets the nameVisibility and matches sources recompute for the chosen item.
   */
  private fun itemChipSelected(item: ListItem, enabled: Boolean) {
    selectedItem.postValue(item)
    name.postValue(item.name)
  }
}
