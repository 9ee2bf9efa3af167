/*
 * Turns a list of ListRow values into RecyclerView rows and sends row events back to the caller
 * through the lambdas given to the constructor. Each submitted list is diffed with DIFF_CALLBACK.
 * getItemViewType maps each ListRow subtype to a number from 0 to 4, and onCreateViewHolder
 * inflates a holder for that number. onBindViewHolder then casts the row back to the subtype that
 * its holder expects. Holders given this adapter as their ListActionHandler report clicks through
 * onAction and onEditAction, which choose the callback to run.
 */
package nz.co.ixletro.clickcollect.main.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseBinding
import app.binding.IconTextBinding
import app.binding.ImageTextBaseBinding
import databinding.RowListHeaderTutorialBinding
import app.binding.StrikethroughItemBinding
import listactions.ItemActionClickListener
import listactions.ListActionHandler
import listactions.ListItemViewHolder
import android.view.animation.LinearInterpolator
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import app.util.dateTimeFormat
import app.util.longTimeFormat
import app.util.shortTimeFormat

/**
 *  Main item binder for rendering shopping list items
 */
class ListItemAdapter(
        onUncategorisedHelpClicked: () -> Unit,
        onItemChecked: (ListItem, Boolean) -> Unit,
        onEditItemClicked: (ListItem) -> Unit,
        onRemoveItemClicked: (ListItem) -> Unit,
        onOfflineClicked: () -> Unit,
        onLocateClicked: (ListItem) -> Unit,
        onLastSyncedListener: () -> Unit
) : ListAdapter<ListRow, RecyclerView.ViewHolder>(DIFF_CALLBACK), ListActionHandler    {

    companion object    {

        /**
         * Compares list rows so the adapter can work out what changed between submitted lists
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListRow>()  {
            // Same-row check. Rows of different subtypes never match. Spacer and Footer always
            // match because they carry no data.
            override fun areItemsTheSame(oldItem: ListRow, newItem: ListRow)
                    : Boolean  {
                // The class check comes first, so the casts in the branches below cannot fail. For
                // example, an old Header compared with a new Item returns false before any cast
                // happens.
                return if (oldItem::class.java != newItem::class.java) false
                else when (oldItem)  {
                    is ListRow.Header ->  {
                        oldItem.header == (newItem as ListRow.Header).header
                    }

                    is ListRow.Item ->  {
                        oldItem.item == (newItem as ListRow.Item).item
                    }

                    is ListRow.ListRowSpacer, is ListRow.ListRowFooter ->  {
                        true
                    }

                    is ListRow.LastSyncedInfoItem ->  {
                        // The synced-info row uses syncedInfo for both identity and content. When
                        // syncedInfo changes, DiffUtil treats the row as removed and inserted
                        // again rather than rebinding it.
                        oldItem.syncedInfo == (newItem as ListRow.LastSyncedInfoItem).syncedInfo
                    }
                }
            }

            override fun areContentsTheSame(oldItem: ListRow, newItem: ListRow)
                    : Boolean  {
                // Header and item rows are compared here as whole ListRow values, whereas the
                // identity check above compared only the wrapped header or item.
                return if (oldItem::class.java != newItem::class.java) false
                else when (oldItem)  {
                    is ListRow.Header ->  {
                        oldItem == (newItem as ListRow.Header)
                    }

                    is ListRow.Item ->  {
                        oldItem == (newItem as ListRow.Item)
                    }

                    is ListRow.ListRowSpacer, is ListRow.ListRowFooter ->  {
                        true
                    }

                    is ListRow.LastSyncedInfoItem ->  {
                        oldItem.syncedInfo == (newItem as ListRow.LastSyncedInfoItem).syncedInfo
                    }
                }
            }
        }
    }

    /**
     * The constructor lambdas are kept as properties so that onAction, onEditAction and the
     * holders can call them after construction.
     */
    val onUncategorisedHelpClicked: () -> Unit = onUncategorisedHelpClicked
    val onItemChecked: (item: ListItem, isChecked: Boolean) -> Unit = onItemChecked
    val onEditItemClicked: (item: ListItem) -> Unit = onEditItemClicked
    val onRemoveItemClicked: (item: ListItem) -> Unit = onRemoveItemClicked
    val onLocateClicked: (ListItem) -> Unit = onLocateClicked
    val onLastSyncedListener: () -> Unit = onLastSyncedListener

    var pendingCallback: (() -> Unit)? = null

    /**
     * Dispatches an event raised on an item row to the matching callback.
     */
    override fun onAction(event: ListViewType)  {
        // The event's viewType field is read as the adapter position of the row that raised the
        // event. A negative value means there is no row, and the event is dropped.
        val position = event.viewType
        // A non-negative position must point at an Item row, because getItem's result is cast to
        // ListRow.Item without a type check.
        val listItem = if (position < 0) null else (getItem(position) as ListRow.Item).item
        if (listItem == null) return

        // Each event subtype leads to one callback. A Selectable event reports a check change only
        // while the item is not syncing. A Divider event calls the edit callback only while the
        // item is syncing.
        when (event)  {
            is ListViewType.ListViewTypeSelectable ->  {
                if (!listItem.isSyncing)  {
                    onItemChecked(listItem, event.isSelectable)
                }
            }

            is ListViewType.ListViewTypeFooter ->  {
                onEditItemClicked(listItem)
            }

            is ListViewType.ListViewTypeHeader ->  {
                onLocateClicked(listItem)
            }

            is ListViewType.ListViewTypeSpacer ->  {
                onRemoveItemClicked(listItem)
            }

            is ListViewType.ListViewTypeDivider ->  {
                if (listItem.isSyncing)  {
                    onEditItemClicked(listItem)
                }
            }
        }
    }

    /**
     * The only command handled is a dismiss, and it triggers onUncategorisedHelpClicked.
     */
    override fun onEditAction(event: ListCommand.ListCommandDismiss)  {
        when (event)  {
            is ListCommand.ListCommandDismiss ->  {
                onUncategorisedHelpClicked()
            }
        }
    }

    /**
     * These numbers must match the branches in onCreateViewHolder. Value 1 has no branch of its
     * own there and falls into the else branch, so item rows get an ItemViewHolder.
     */
    override fun getItemViewType(position: Int): Int
    = when (getItem(position))  {
        is ListRow.Header -> 0
        is ListRow.Item -> 1
        is ListRow.ListRowSpacer -> 2
        is ListRow.ListRowFooter -> 3
        is ListRow.LastSyncedInfoItem -> 4
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)  {
        // The holder's class, not the row, chooses the branch. Each branch casts the row to the
        // subtype that getItemViewType paired with that holder's view type, so a mismatched pair
        // would throw ClassCastException.
        val viewHolder = holder as ListItemViewHolder<*>
        val row = getItem(position)

        when (viewHolder)  {
            is ListHeaderViewHolder ->  {
                val wrapper = row as ListRow.Header
                val header = wrapper.header
                val binding = viewHolder.binding
                binding.setText(header.name)
                binding.setVisible(header.uncategorised)
                binding.setChecked(header.isCheckedItems)
            }

            is LaunchShareSheetViewHolder ->  {
                // Footer rows carry no data to bind. The cast only requires that the row is a
                // footer.
                row as ListRow.ListRowFooter
            }

            is ItemViewHolder ->  {
                val item = (row as ListRow.Item).item
                // The notes are shown through setPrice. Null notes become an empty string so the
                // binding always receives text.
                val userNotes = item.notes ?: ""

                with(viewHolder.binding)  {
                    setPrice(userNotes)
                    setName(item.name)
                    setStrikethrough(item.isChecked)

                    val isLoading = (item.syncState == ListItem.SyncState.SYNC_IN_PROGRESS)

                    rightIcon.setVisibility(
                            if (isLoading) View.VISIBLE
                            else View.GONE
                    )

                    // While the item is syncing, the spinner runs and the left icon's click
                    // listener is removed. Otherwise the animation is cleared and the listener is
                    // restored. Both branches must run on every bind because holders are reused
                    // and may still carry the state of a previous item.
                    when (item.syncState)  {
                        ListItem.SyncState.SYNC_IN_PROGRESS ->  {
                            // A linear interpolator keeps the rotation speed constant instead of
                            // easing in and out on each turn.
                            viewHolder.rotateAnimation.interpolator = LinearInterpolator()
                            rightIcon.startAnimation(viewHolder.rotateAnimation)
                            leftIcon.setOnClickListener(null)
                        }

                        else ->  {
                            rightIcon.clearAnimation()
                            leftIcon.setOnClickListener(ItemActionClickListener(viewHolder))
                        }
                    }
                    // Applies the binding changes immediately rather than on the next frame, so
                    // the row shows the new item before RecyclerView measures it.
                    executePendingBindings()
                }
            }

            is GoToOlsListViewHolder ->  {
                // Spacer rows carry no data to bind. The cast only requires that the row is a
                // spacer.
                row as ListRow.ListRowSpacer
            }

            is ListButtonViewHolder ->  {
                val syncedInfo = (row as ListRow.LastSyncedInfoItem).syncedInfo
                val timestamp = syncedInfo.lastUpdated
                val binding = viewHolder.binding
                val context = binding.root.context
                // A timestamp in the future gives a negative elapsed value, which falls into the
                // first branch below.
                val elapsed = System.currentTimeMillis() - timestamp

                // Wording and format depend on how long ago the list was last synced
                val lastUpdated = when  {
                    // The thresholds are in milliseconds: 86400000 is 24 hours, 172800000 is 48
                    // hours and 604800000 is 7 days. A sync 30 hours ago gives 108000000, which
                    // fails the first test and passes the second, so the yesterday wording with
                    // shortTimeFormat is used. At 3 days ago longTimeFormat is used, and beyond 7
                    // days dateTimeFormat is used.
                    elapsed < 86400000L ->
                        context.getString(R.string.last_updated_at, shortTimeFormat.format(timestamp))
                    elapsed < 172800000L ->
                        context.getString(R.string.last_updated_yesterday_at, shortTimeFormat.format(timestamp))
                    elapsed < 604800000L ->
                        context.getString(R.string.last_updated_at, longTimeFormat.format(timestamp))
                    else ->
                        context.getString(R.string.last_updated_at, dateTimeFormat.format(timestamp))
                }
                binding.setTitle(lastUpdated)
                // The synced-info row is shown or hidden according to syncedInfo.isEnabled,
                // independent of the text set above.
                binding.setVisible(syncedInfo.isEnabled)
            }
        }
    }

    /**
     * Inflates the row for the given view type; unknown types get an item row
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder  {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        return when (viewType)  {

            0 ->  {
                // attachToParent is false because RecyclerView adds the row view to the parent
                // itself. The last argument passes no binding component.
                ListHeaderViewHolder(DataBindingUtil.inflate<IconTextBinding>(
                        inflater,
                        R.layout.row_list_aisle_header,
                        parent,
                        false,
                        null),
                        this)
            }
            // The spacer and footer holders receive only the inflated root view, so they keep no
            // binding object.
            2 ->  {
                GoToOlsListViewHolder(DataBindingUtil.inflate<RowListHeaderTutorialBinding>(
                        inflater,
                        R.layout.row_list_header_tutorial,
                        parent,
                        false,
                        null).root)
            }
            3 ->  {
                LaunchShareSheetViewHolder(DataBindingUtil.inflate<BaseBinding>(
                        inflater,
                        R.layout.row_list_header_tutorial_refurbishment,
                        parent,
                        false,
                        null).root)
            }

            // The synced-info holder gets onLastSyncedListener directly, while the header and item
            // holders get this adapter as their action handler.
            4 ->  {
                ListButtonViewHolder(DataBindingUtil.inflate<ImageTextBaseBinding>(
                        inflater,
                        R.layout.row_list_last_synced_info,
                        parent,
                        false,
                        null),
                        onLastSyncedListener)
            }
            else ->  {
                ItemViewHolder(DataBindingUtil.inflate<StrikethroughItemBinding>(
                        inflater,
                        R.layout.row_list_item,
                        parent,
                        false,
                        null),
                        this)
            }
        }
    }

}
