/*
 * View holder typed to ListRow.ListRowSpacer rows, adding nothing to ListItemViewHolder.
 */
package nz.co.ixletro.clickcollect.main.list

import android.view.View
import listactions.ListItemViewHolder

class GoToOlsListViewHolder(view: View): ListItemViewHolder<ListRow.ListRowSpacer>(view)
