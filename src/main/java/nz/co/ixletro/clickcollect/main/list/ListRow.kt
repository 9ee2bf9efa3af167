package nz.co.ixletro.clickcollect.main.list

import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.ListItemHeader
import nz.co.ixletro.clickcollect.common.data.model.ListItemSyncedAt

/**
 * A type that represents the different item types that can be shown in a [RecyclerView].
 */
sealed class ListRow {
    data class Header(val header: ListItemHeader) : ListRow()
    /**
     * Spacer and footer hold no data, so each is one object; other rows compare by their wrapped
     * value.
     */
    object ListRowSpacer : ListRow()
    object ListRowFooter : ListRow()
    data class Item(val item: ListItem) : ListRow()
    data class LastSyncedInfoItem(val syncedInfo: ListItemSyncedAt) : ListRow()
}
