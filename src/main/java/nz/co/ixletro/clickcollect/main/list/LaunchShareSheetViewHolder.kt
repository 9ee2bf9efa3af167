package nz.co.ixletro.clickcollect.main.list

import android.view.View
import adapter.BaseViewHolder

/**
 * Binds ListRow.ListRowFooter rows and adds nothing to BaseViewHolder.
 */
class LaunchShareSheetViewHolder(view: View): BaseViewHolder<ListRow.ListRowFooter>(view)
