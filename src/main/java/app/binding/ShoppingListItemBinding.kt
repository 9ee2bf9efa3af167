/*
 * Binds an add-items layout to a SearchViewModel. executeBindings shows the view model's list
 * items as chips, mirrors queryText and pendingQuery into the input view's item list and notes,
 * and sets the visibility of the scroll view and the root layout from clearVisibility and
 * scanVisibility. The two inverse listeners carry typed text back into queryText and pendingQuery.
 * Change callbacks and setViewModel only set bits in mDirtyFlags; executeBindings reads and clears
 * those bits under the lock and updates just the views they cover. The input view's onSubmit gets
 * a SubmitListener wrapping this binding, whose onSubmit turns typed lines into list items, saves
 * them and clears both fields.
 */
package app.binding

import android.view.View
import android.widget.HorizontalScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.additem.SearchViewModel
import app.analytics.events2.BoostListEvent
import app.listeners.SubmitListener
import app.ui.dialog.TextChangeWatcher
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.Aisle
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.ListItemFactory
import nz.co.ixletro.clickcollect.common.views.ChipView
import nz.co.ixletro.clickcollect.common.views.ListItemInputView

/**
 * mapBindings fills four slots: 0 is the root ConstraintLayout, 1 the ListItemInputView, 2 the
 * HorizontalScrollView and 3 the ChipView. Slots 1 to 3 go to the superclass.
 */
public class ShoppingListItemBinding private constructor(
  `component`: DataBindingComponent?,
  `root`: View,
  bindings: Array<Any?>
) : ChipInputBinding(`component`, `root`, bindings[3] as ChipView<ListItem>,
    bindings[2] as HorizontalScrollView,
    bindings[1] as ListItemInputView), SubmitListener.Listener {

  public constructor(`component`: DataBindingComponent?, `root`: View) :
      this(`component`, `root`, ViewDataBinding.mapBindings(`component`, `root`, 4, null, null))

  /**
   * Inverse binding for the item list field. It copies inputView.itemList into viewModel.queryText
   * with setValue, so it must run on the main thread. When there is no view model it does nothing.
   */
  public val itemListListener: InverseBindingListener = object : InverseBindingListener {
    public override fun onChange() {
      val `previousValue` = inputView.itemList
      val viewModelInstance = this@ShoppingListItemBinding.viewModel
      if (viewModelInstance != null) {
        val viewModelQueryTextGetValue = viewModelInstance.queryText
        if (viewModelQueryTextGetValue != null) {
          viewModelQueryTextGetValue.setValue(`previousValue`)
        }
      }
    }
  }

  /**
   * Copies the input view's notes text into viewModel.pendingQuery. That LiveData is the one later
   * read back as the notes of every submitted item.
   */
  public val notesListener: InverseBindingListener = object : InverseBindingListener {
    public override fun onChange() {
      val `previousValue` = inputView.notes
      val viewModelInstance = this@ShoppingListItemBinding.viewModel
      if (viewModelInstance != null) {
        val viewModelPendingQueryGetValue = viewModelInstance.pendingQuery
        if (viewModelPendingQueryGetValue != null) {
          viewModelPendingQueryGetValue.setValue(`previousValue`)
        }
      }
    }
  }

  // Bits: 0x1 list items, 0x2 clear visibility, 0x4 query text, 0x8 pending query,
  // 0x10 scan visibility, 0x20 view model, 0x40 full rebind.
  public var mDirtyFlags: Long = -1

  /**
   * Taken from slot 0; its visibility follows viewModel.scanVisibility, not clearVisibility.
   */
  public val rootLayout: ConstraintLayout

  /**
   * Created once in init, so the identity check in executeBindings passes on later full rebinds.
   */
  public val onSubmitHandler: SubmitListener

  /**
   * Only the single root is tagged with this binding. invalidateAll then swaps the -1 start flags
   * for 0x40, so the first pass runs the full setup.
   */
  init {
    this.chipView.setTag(null)
    this.scrollView.setTag(null)
    this.rootLayout = bindings[0] as ConstraintLayout
    this.rootLayout.setTag(null)
    this.inputView.setTag(null)
    `root`.setTag(R.id.dataBinding, this)
    this.onSubmitHandler = SubmitListener(this)
    invalidateAll()
  }

  /**
   * Nothing happens without a view model. A null pendingQuery becomes empty notes, and those same
   * notes are attached to every item the submission creates.
   */
  public override fun onSubmit() {
    val viewModel = this.viewModel
    if (viewModel != null) {
      val pendingQuery = viewModel.pendingQuery
      val notes = pendingQuery.getValue() ?: ""
      val queryText = viewModel.queryText
      // Drop a single trailing line break left by the input field.
      val itemText = if (!queryText.getValue().isNullOrBlank() && queryText.getValue()?.last() == '\n') {
        queryText.getValue()?.dropLast(1)
      } else {
        queryText.getValue()
      }
      // System.lineSeparator() is "\n" on Android, so "Milk\nBread\n" first loses its last break
      // and then splits into "Milk" and "Bread". Blank and whitespace-only lines are dropped by
      // the filter.
      val lines = (itemText ?: "").split(System.lineSeparator())
      // Matching uses viewModel.results, not the listItems shown as chips. With "Milk" in results,
      // the line " milk " reuses that item. The line " oat milk " becomes a new item with its
      // surrounding spaces kept.
      val items = lines.filter { !it.trim().isBlank() }.map { line ->
        val searchTerm = line.trim()
        // A name already among the list's items, matched trimmed and case-insensitively, is reused
        // with the uncategorised aisle, the submitted notes and its ids reset. Any other line
        // becomes a new unchecked item named with the line as typed.
        viewModel.results.value.orEmpty().firstOrNull { it.name.equals(searchTerm, ignoreCase = true) }
            ?.copy(aisles = listOf(Aisle.UNCATEGORISED), notes = notes)
            ?.resetId()
            ?.resetArticleId()
            ?.resetBoostId()
            ?: ListItem(name = line, isChecked = false, notes = notes)
      }
      // One add event is sent per item, before saving, carrying the id the item has at that point.
      for (item in items) {
        viewModel.service.trackEvent(BoostListEvent.Add(EventSource.ShoppingList, item.name, item.id))
      }
      // saveItems runs even when every line was filtered out, in which case it gets an empty list.
      viewModel.listRepository.saveItems(items)
      // postValue clears both fields later on the main thread. The resulting changes set bits 0x4
      // and 0x8, so the next pass empties the input view.
      queryText.postValue("")
      pendingQuery.postValue("")
    }
  }

  /**
   * Returns true while any dirty bit is set, including the -1 start value.
   */
  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
    return false
  }

  /**
   * Sets only the full-rebind bit 0x40. Every mask in executeBindings includes it, so everything
   * is re-read and the one-time setup runs again.
   */
  public override fun invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x40L
    }
    requestRebind()
  }

  /**
   * localFieldId is the slot used by updateLiveDataRegistration: 0 list items, 1 clear visibility,
   * 2 query text, 3 pending query, 4 scan visibility. Unknown slots return false.
   */
  public override fun onFieldChange(
    `localFieldId`: Int,
    `object`: Any?,
    `fieldId`: Int
  ): Boolean {
    when (localFieldId) {
      0 -> {
        return onChangeViewModelObsListItemsLiveListOfNzCoCountdownClickcollectCommonDataModelListItem((`object` as LiveData<List<ListItem>>?), fieldId)
      }
      1 -> {
        return onChangeViewModelObsClearVisibilityLiveDataInt((`object` as LiveData<Int>?), fieldId)
      }
      2 -> {
        return onChangeViewModelObsQueryTextMutableLiveDataString((`object` as MutableLiveData<String>?), fieldId)
      }
      3 -> {
        return onChangeViewModelObsPendingQueryMutableLiveDataString((`object` as MutableLiveData<String>?), fieldId)
      }
      4 -> {
        return onChangeViewModelObsScanVisibilityLiveDataInt((`object` as LiveData<Int>?), fieldId)
      }
    }
    return false
  }

  /**
   * Each handler below marks its bit under the lock only for fieldId 0 and returns true. Any other
   * fieldId returns false.
   */
  private fun onChangeViewModelObsListItemsLiveListOfNzCoCountdownClickcollectCommonDataModelListItem(
    viewModelObsListItems: LiveData<List<ListItem>>?,
    fieldId: Int
  ): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
        return true
      }
    }
    return false
  }

  private fun onChangeViewModelObsClearVisibilityLiveDataInt(
    viewModelObsClearVisibility: LiveData<Int>?,
    fieldId: Int
  ): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
        return true
      }
    }
    return false
  }

  private fun onChangeViewModelObsQueryTextMutableLiveDataString(
    viewModelObsQueryText: MutableLiveData<String>?,
    fieldId: Int
  ): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
        return true
      }
    }
    return false
  }

  private fun onChangeViewModelObsPendingQueryMutableLiveDataString(
    viewModelObsPendingQuery: MutableLiveData<String>?,
    fieldId: Int
  ): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
        return true
      }
    }
    return false
  }

  private fun onChangeViewModelObsScanVisibilityLiveDataInt(
    viewModelObsScanVisibility: LiveData<Int>?,
    fieldId: Int
  ): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
        return true
      }
    }
    return false
  }

  // The variable id is the one setViewModel notifies.
  public override fun setVariable(variableId: Int, variable: Any?): Boolean {
    if (variableId == 14) {
      setViewModel(variable as SearchViewModel?)
      return true
    }
    return false
  }

  /**
   * Bit 0x20 is part of every mask except the full-rebind one, so every LiveData slot is re-read
   * and re-registered against the new view model.
   */
  public override fun setViewModel(variable: SearchViewModel?) {
    this.viewModel = `variable`
    synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x20L
    }
    notifyPropertyChanged(14)
    super.requestRebind()
  }

  /**
   * The bits are copied and zeroed under the lock, so changes during the pass wait for the next
   * one. Each mask is the item's bit plus 0x20 and 0x40. For example, a scanVisibility change sets
   * 0x10, which matches only 0x70, so only rootLayout's visibility is reapplied.
   */
  protected override fun executeBindings() {
    var dirtyFlags = 0L
    synchronized(this) {
        dirtyFlags = mDirtyFlags
        mDirtyFlags = 0
    }
    val viewModel = this.viewModel
    var viewModelObsListItemsLiveList : List<ListItem>? = null
    var viewModelObsClearVisibilityGetValue : Int = 0
    var queryText : String? = null
    var pendingQuery : String? = null
    var chipListener : ((ListItem, Boolean) -> Unit)? = null
    var viewModelObsScanVisibilityGetValue : Int = 0
    if ((dirtyFlags and 0x7fL) != 0L) {
        if ((dirtyFlags and 0x61L) != 0L) {
                var viewModelObsListItems : LiveData<List<ListItem>>? = null
                if (viewModel != null) {
                    // read viewModel.listItems
                    viewModelObsListItems = viewModel.listItems
                }
                // Registering slot 0 routes changes to onFieldChange. Passing null when there is
                // no view model drops the earlier registration.
                updateLiveDataRegistration(0, viewModelObsListItems)

                if (viewModelObsListItems != null) {
                    viewModelObsListItemsLiveList = viewModelObsListItems.getValue()
                }
        }
        if ((dirtyFlags and 0x62L) != 0L) {
                var viewModelObsClearVisibility : LiveData<Int>? = null
                if (viewModel != null) {
                    // read viewModel.clearVisibility
                    viewModelObsClearVisibility = viewModel.clearVisibility
                }
                updateLiveDataRegistration(1, viewModelObsClearVisibility)

                // safeUnbox maps a missing value to 0, which is View.VISIBLE.
                viewModelObsClearVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelObsClearVisibility?.getValue())
        }
        if ((dirtyFlags and 0x64L) != 0L) {
                var viewModelObsQueryText : MutableLiveData<String>? = null
                if (viewModel != null) {
                    // read viewModel.queryText
                    viewModelObsQueryText = viewModel.queryText
                }
                updateLiveDataRegistration(2, viewModelObsQueryText)

                if (viewModelObsQueryText != null) {
                    queryText = viewModelObsQueryText.getValue()
                }
        }
        if ((dirtyFlags and 0x68L) != 0L) {
                var viewModelObsPendingQuery : MutableLiveData<String>? = null
                if (viewModel != null) {
                    // read viewModel.pendingQuery
                    viewModelObsPendingQuery = viewModel.pendingQuery
                }
                updateLiveDataRegistration(3, viewModelObsPendingQuery)

                if (viewModelObsPendingQuery != null) {
                    pendingQuery = viewModelObsPendingQuery.getValue()
                }
        }
        if ((dirtyFlags and 0x60L) != 0L && viewModel != null) {
                // The handler is not LiveData, so it is read only when the view model or
                // full-rebind bit is set.
                chipListener = viewModel.suggestionSelectionHandler
        }
        if ((dirtyFlags and 0x70L) != 0L) {
                var viewModelObsScanVisibility : LiveData<Int>? = null
                if (viewModel != null) {
                    // read viewModel.scanVisibility
                    viewModelObsScanVisibility = viewModel.scanVisibility
                }
                updateLiveDataRegistration(4, viewModelObsScanVisibility)

                viewModelObsScanVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelObsScanVisibility?.getValue())
        }
    }
    // One-time setup: chip factory, non-selectable chips, text watchers feeding the inverse
    // listeners, and the submit handler.
    if ((dirtyFlags and 0x40L) != 0L) {
                this.chipView.chipFactory = ListItemFactory
                this.chipView.selectable = false
                this.inputView.binding.itemListInput.addTextChangedListener(TextChangeWatcher(this.itemListListener))
                this.inputView.binding.notesInput.addTextChangedListener(TextChangeWatcher(this.notesListener))
                if (this.inputView.onSubmit != this.onSubmitHandler) {
                    this.inputView.onSubmit = this.onSubmitHandler
                }
    }
    if ((dirtyFlags and 0x60L) != 0L) {
                // A listener is added only when the view model is present.
                chipListener?.let { ChipView.addOnItemSelectedChangedListener(this.chipView, it) }
    }
    if ((dirtyFlags and 0x61L) != 0L) {
                ChipView.setChips(this.chipView, viewModelObsListItemsLiveList, null)
    }
    if ((dirtyFlags and 0x62L) != 0L) {
                // The scroll view follows clearVisibility, even though it holds the chips.
                this.scrollView.setVisibility(viewModelObsClearVisibilityGetValue)
    }
    if ((dirtyFlags and 0x70L) != 0L) {
                this.rootLayout.setVisibility(viewModelObsScanVisibilityGetValue)
    }
    if ((dirtyFlags and 0x64L) != 0L) {
                // Fed from queryText, including the empty string posted after a submit.
                ListItemInputView.applyItemList(this.inputView, queryText)
    }
    if ((dirtyFlags and 0x68L) != 0L) {
                ListItemInputView.applyNotes(this.inputView, pendingQuery)
    }
  }
}
