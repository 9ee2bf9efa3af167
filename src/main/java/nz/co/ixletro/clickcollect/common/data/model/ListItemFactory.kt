package nz.co.ixletro.clickcollect.common.data.model

import nz.co.ixletro.clickcollect.common.views.ChipView

/**
 * The chip factory that the list-item bindings give their ChipView of ListItems.
 */
object ListItemFactory : ChipView.ChipFactory<ListItem>
