package nz.co.ixletro.clickcollect.common.data.model

/**
 * When the shopping list was last synced (epoch milliseconds), and whether its synced-info row is
 * enabled (some items are checked).
 */
data class ListItemSyncedAt(val lastUpdated: Long, val isEnabled: Boolean)
