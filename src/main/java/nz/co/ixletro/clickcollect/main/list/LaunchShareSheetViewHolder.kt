/*
 * View holder typed to ListRow.ListRowFooter rows, adding nothing to ListItemViewHolder.
 */
package nz.co.ixletro.clickcollect.main.list

import android.view.View
import listactions.ListItemViewHolder

class LaunchShareSheetViewHolder(view: View): ListItemViewHolder<ListRow.ListRowFooter>(view)
