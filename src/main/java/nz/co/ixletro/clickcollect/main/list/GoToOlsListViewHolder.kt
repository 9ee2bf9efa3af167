package nz.co.ixletro.clickcollect.main.list

import android.view.View
import adapter.BaseViewHolder

/**
 * Binds ListRow.ListRowSpacer rows and adds nothing to BaseViewHolder.
 */
class GoToOlsListViewHolder(view: View): BaseViewHolder<ListRow.ListRowSpacer>(view)
