/*
 * Abstract RecyclerView view holder base, typed by T, that wraps the given item view.
 */
package listactions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ListItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
