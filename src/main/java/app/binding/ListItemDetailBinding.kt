/*
 * Binds an item-editing layout to an ItemDetailViewModel. executeBindings pushes the view model's
 * matches, name, notes and name visibility into the chip view, the input view and the horizontal
 * scroll view. The two inverse listeners copy typed name and notes text back into the view model.
 * Change callbacks and setViewModel only set bits in mDirtyFlags and ask for a rebind;
 * executeBindings reads and clears those bits under the same lock and updates only the views whose
 * bits are set. The input view's onSubmit gets a SubmitListener wrapping this binding, whose
 * onSubmit saves the edited item and posts Dismiss.
 */
package app.binding

import android.view.View
import android.widget.HorizontalScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.shoppinglist.EditItemEvent as ItemEditedEvent
import app.popularitems.ListRepository
import app.listeners.SubmitListener
import app.ui.dialog.TextChangeWatcher
import app.ui.edititem.EditItemEvent
import app.ui.edititem.ItemDetailViewModel
import app.data.toEntities
import app.util.launchIo
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.ListItemFactory
import nz.co.ixletro.clickcollect.common.views.ChipView
import nz.co.ixletro.clickcollect.common.views.ListItemInputView

/**
 * mapBindings fills three slots: 0 is the ListItemInputView, 1 the HorizontalScrollView kept in
 * scrollViewRef, and 2 the ChipView. Slots 0 and 2 go to the superclass together with the first
 * root view.
 */
public class ListItemDetailBinding private constructor(
  `component`: DataBindingComponent?,
  `roots`: Array<View>,
  bindings: Array<Any?>
) : ChipListItemBinding(`component`, `roots`[0],
    bindings[2] as ChipView<ListItem>,
    bindings[0] as ListItemInputView), SubmitListener.Listener {

  public constructor(`component`: DataBindingComponent?, `roots`: Array<View>) :
      this(`component`, `roots`, ViewDataBinding.mapBindings(`component`, `roots`, 3, null, null))

  /**
   * Inverse binding for the name. It reads inputView.itemList and writes it into viewModel.name
   * with setValue, so it has to run on the main thread. When there is no view model it does
   * nothing.
   */
  public val nameListener: InverseBindingListener = object : InverseBindingListener {
    public override fun onChange() {
      val `previousValue` = inputView.itemList
      val viewModelInstance = this@ListItemDetailBinding.viewModel
      if (viewModelInstance != null) {
        val viewModelNameGetValue = viewModelInstance.name
        if (viewModelNameGetValue != null) {
          viewModelNameGetValue.setValue(`previousValue`)
        }
      }
    }
  }

  /**
   * Same as nameListener, but it copies inputView.notes into viewModel.notes.
   */
  public val notesListener: InverseBindingListener = object : InverseBindingListener {
    public override fun onChange() {
      val `previousValue` = inputView.notes
      val viewModelInstance = this@ListItemDetailBinding.viewModel
      if (viewModelInstance != null) {
        val viewModelNotesGetValue = viewModelInstance.notes
        if (viewModelNotesGetValue != null) {
          viewModelNotesGetValue.setValue(`previousValue`)
        }
      }
    }
  }

  // Bits: 0x1 search results, 0x2 notes, 0x4 name visibility, 0x8 name,
  // 0x10 view model, 0x20 full rebind.
  public var mDirtyFlags: Long = -1

  /**
   * Taken from binding slot 1; its visibility follows viewModel.nameVisibility.
   */
  public val scrollViewRef: HorizontalScrollView

  /**
   * Built once in init, so the identity check in executeBindings keeps later full rebinds from
   * assigning it again.
   */
  public val onSubmitHandler: SubmitListener

  /**
   * Clears the bound views' tags and tags every root with this binding under R.id.dataBinding.
   * invalidateAll then replaces the -1 start value of mDirtyFlags with 0x20, so the first pass
   * runs the one-time setup.
   */
  init {
    this.chipView.setTag(null)
    this.scrollViewRef = bindings[1] as HorizontalScrollView
    this.scrollViewRef.setTag(null)
    this.inputView.setTag(null)
    for (view in `roots`) {
      view.setTag(R.id.dataBinding, this)
    }
    this.onSubmitHandler = SubmitListener(this)
    invalidateAll()
  }

  /**
   * Nothing happens without a view model. If the name and the notes both still equal the initial
   * item's, it only posts Dismiss. Otherwise it builds the updated item, tracks an edit event,
   * stores the item and then posts Dismiss.
   */
  public override fun onSubmit() {
    val viewModel = this.viewModel
    if (viewModel != null) {
      val name = viewModel.name
      val item = viewModel.initialItem
      val nameUnchanged = name.getValue() == item.name
      val event = viewModel.state
      val notes = viewModel.notes
      if (nameUnchanged && notes.getValue() == item.notes) {
        event.postValue(EditItemEvent.Dismiss)
      } else {
        // Every line break is removed, so "Milk\n2L" becomes "Milk2L". A null name becomes an
        // empty string.
        val newName = name.getValue()?.let { Regex("\\n").replace(it, "") } ?: ""
        // A renamed item has to be synced again and loses its article link.
        val syncState = if (name.getValue() == item.name) item.syncState else ListItem.SyncState.UNSYNCED
        // The comparison uses the raw name, before line breaks are stripped. An item named "Eggs"
        // submitted as "Eggs\n" is saved as "Eggs" but still counts as renamed, so it becomes
        // UNSYNCED and its articleId is dropped.
        val articleId = if (name.getValue() == item.name) item.articleId else null
        // copy keeps every other field of the initial item and clears isChecked in every case.
        val updatedItem = viewModel.initialItem.copy(name = newName, isChecked = false, notes = notes.getValue(),
            syncState = syncState, articleId = articleId)
        // The event carries the updated article id, so a renamed item is reported with a null id.
        viewModel.service.trackEvent(ItemEditedEvent(updatedItem.name, updatedItem.articleId))
        val items = listOf(updatedItem)
        val repository = viewModel.listRepository
        // Local-only mode writes straight to the dao; otherwise the items are uploaded. Both run
        // in the background, and Dismiss is posted without waiting for them.
        val localOnly = !ListRepository.isUserSignedIn
        if (localOnly) {
          val dao = repository.listDao
          launchIo { dao.updateAll(ArrayList(items.toEntities())) }
        } else if (!localOnly) {
          repository.saveItems(items)
        }
        event.postValue(EditItemEvent.Dismiss)
      }
    }
  }

  /**
   * Returns true while any dirty bit is set, including the -1 start value before init calls
   * invalidateAll.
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
   * Replaces all bits with the full-rebind bit 0x20. Every mask in executeBindings includes it, so
   * the next pass re-reads every value and reruns the one-time view setup.
   */
  public override fun invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20L
    }
    requestRebind()
  }

  /**
   * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 matches, 1
   * notes, 2 name visibility, 3 name. Any other slot returns false.
   */
  public override fun onFieldChange(
    `localFieldId`: Int,
    `object`: Any?,
    `fieldId`: Int
  ): Boolean {
    when (localFieldId) {
      0 -> {
        return onChangeViewModelSearchResultsMutableLiveListOfNzCoCountdownClickcollectCommonDataModelListItem((`object` as LiveData<List<ListItem>>?), fieldId)
      }
      1 -> {
        return onChangeViewModelNotesMutableLiveDataString((`object` as MutableLiveData<String>?), fieldId)
      }
      2 -> {
        return onChangeViewModelNameVisibilityMutableLiveDataInt((`object` as LiveData<Int>?), fieldId)
      }
      3 -> {
        return onChangeViewModelNameMutableLiveDataString((`object` as MutableLiveData<String>?), fieldId)
      }
    }
    return false
  }

  /**
   * Each handler below acts only for fieldId 0: it ORs its bit into mDirtyFlags under the lock and
   * returns true. Any other fieldId returns false and leaves the flags unchanged.
   */
  private fun onChangeViewModelSearchResultsMutableLiveListOfNzCoCountdownClickcollectCommonDataModelListItem(
    viewModelSearchResults: LiveData<List<ListItem>>?,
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

  private fun onChangeViewModelNotesMutableLiveDataString(viewModelNotes: MutableLiveData<String>?,
      fieldId: Int): Boolean {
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

  private fun onChangeViewModelNameVisibilityMutableLiveDataInt(
    viewModelNameVisibility: LiveData<Int>?,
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

  private fun onChangeViewModelNameMutableLiveDataString(viewModelName: MutableLiveData<String>?,
      fieldId: Int): Boolean {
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

  // The variable id is the one setViewModel notifies.
  public override fun setVariable(variableId: Int, variable: Any?): Boolean {
    if (variableId == 14) {
      setViewModel(variable as ItemDetailViewModel?)
      return true
    }
    return false
  }

  /**
   * Sets bit 0x10, which is part of every LiveData mask. The next pass therefore re-reads and
   * re-registers each value against the new instance, or unregisters them all when the view model
   * is null.
   */
  public override fun setViewModel(variable: ItemDetailViewModel?) {
    this.viewModel = `variable`
    synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x10L
    }
    notifyPropertyChanged(14)
    super.requestRebind()
  }

  /**
   * The dirty bits are copied and zeroed under the lock, so a change that arrives mid-pass sets
   * bits for the next pass instead of being lost. Each mask is the item's own bit plus 0x10 and
   * 0x20. For example, a notes change alone sets 0x2, which hits 0x32 but not 0x31, so only the
   * notes are re-read and reapplied.
   */
  protected override fun executeBindings() {
    var dirtyFlags = 0L
    synchronized(this) {
        dirtyFlags = mDirtyFlags
        mDirtyFlags = 0
    }
    val viewModel = this.viewModel
    var viewModelSearchResultsGetValue : List<ListItem>? = null
    var chipListener : ((ListItem, Boolean) -> Unit)? = null
    var viewModelNotesGetValue : String? = null
    var viewModelNameVisibilityGetValue : Int = 0
    var viewModelNameGetValue : String? = null
    if ((dirtyFlags and 0x3fL) != 0L) {
        if ((dirtyFlags and 0x31L) != 0L) {
                var viewModelSearchResults : LiveData<List<ListItem>>? = null
                if (viewModel != null) {
                    // read viewModel.searchResults
                    viewModelSearchResults = viewModel.matches
                }
                // Registering slot 0 routes this LiveData's changes to onFieldChange. Passing null
                // when there is no view model drops the earlier registration.
                updateLiveDataRegistration(0, viewModelSearchResults)

                if (viewModelSearchResults != null) {
                    viewModelSearchResultsGetValue = viewModelSearchResults.getValue()
                }
        }
        if ((dirtyFlags and 0x30L) != 0L && viewModel != null) {
                chipListener = viewModel.chipListener
        }
        if ((dirtyFlags and 0x32L) != 0L) {
                var viewModelNotes : MutableLiveData<String>? = null
                if (viewModel != null) {
                    // read viewModel.notes
                    viewModelNotes = viewModel.notes
                }
                updateLiveDataRegistration(1, viewModelNotes)

                if (viewModelNotes != null) {
                    viewModelNotesGetValue = viewModelNotes.getValue()
                }
        }
        if ((dirtyFlags and 0x34L) != 0L) {
                var viewModelNameVisibility : LiveData<Int>? = null
                if (viewModel != null) {
                    // read viewModel.nameVisibility
                    viewModelNameVisibility = viewModel.nameVisibility
                }
                updateLiveDataRegistration(2, viewModelNameVisibility)

                // safeUnbox turns a missing value into 0, which is View.VISIBLE, so the scroll
                // view shows when the view model or its value is null.
                viewModelNameVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelNameVisibility?.getValue())
        }
        if ((dirtyFlags and 0x38L) != 0L) {
                var viewModelName : MutableLiveData<String>? = null
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name
                }
                updateLiveDataRegistration(3, viewModelName)

                if (viewModelName != null) {
                    viewModelNameGetValue = viewModelName.getValue()
                }
        }
    }
    // One-time setup on a full rebind: the chip factory, non-selectable chips, text watchers that
    // feed the inverse listeners, and the submit handler.
    if ((dirtyFlags and 0x20L) != 0L) {
            this.chipView.chipFactory = ListItemFactory
            this.chipView.selectable = false
            this.inputView.binding.itemListInput.addTextChangedListener(TextChangeWatcher(this.nameListener))
            this.inputView.binding.notesInput.addTextChangedListener(TextChangeWatcher(this.notesListener))
            if (this.inputView.onSubmit != this.onSubmitHandler) {
                this.inputView.onSubmit = this.onSubmitHandler
            }
    }
    if ((dirtyFlags and 0x30L) != 0L) {
                // A listener is added only when the view model supplies one.
                chipListener?.let { ChipView.addOnItemSelectedChangedListener(this.chipView, it) }
    }
    if ((dirtyFlags and 0x31L) != 0L) {
                // A null list, from a missing view model or an unset LiveData, is passed to
                // setChips as is.
                ChipView.setChips(this.chipView, viewModelSearchResultsGetValue, null)
    }
    if ((dirtyFlags and 0x34L) != 0L) {
        this.scrollViewRef.setVisibility(viewModelNameVisibilityGetValue)
    }
    if ((dirtyFlags and 0x38L) != 0L) {
        // Written back even when the value came from nameListener, because a name change sets 0x8
        // and 0x38 includes it.
        ListItemInputView.applyItemList(this.inputView, viewModelNameGetValue)
    }
    if ((dirtyFlags and 0x32L) != 0L) {
                ListItemInputView.applyNotes(this.inputView, viewModelNotesGetValue)
    }
  }
}
