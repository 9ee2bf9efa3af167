package nz.co.ixletro.clickcollect.main.list

/**
 * This represents the different types of views that can exist in a [RecyclerView].
 */
sealed class ListViewType(val viewType: Int) {
    /**
     * Each type keeps the viewType it is given; only the selectable type adds a flag.
     */
    class ListViewTypeSelectable(viewType: Int, val isSelectable: Boolean) : ListViewType(viewType)
    class ListViewTypeSpacer(viewType: Int) : ListViewType(viewType)
    class ListViewTypeFooter(viewType: Int) : ListViewType(viewType)
    class ListViewTypeHeader(viewType: Int) : ListViewType(viewType)
    class ListViewTypeDivider(viewType: Int) : ListViewType(viewType)
}
