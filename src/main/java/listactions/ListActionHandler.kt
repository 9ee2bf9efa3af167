/*
 * Callback contract that the list's view holders call with item events and with header edit
 * commands.
 */
package listactions

import nz.co.ixletro.clickcollect.main.list.ListCommand
import nz.co.ixletro.clickcollect.main.list.ListViewType

interface ListActionHandler {
    fun onAction(viewType: ListViewType)

    fun onEditAction(command: ListCommand.ListCommandDismiss)
}
