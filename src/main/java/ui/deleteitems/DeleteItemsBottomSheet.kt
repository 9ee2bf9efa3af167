/*
 * Bottom sheet that offers untick-all and delete-all actions, a close button and an optional
 * Compose card preview. The action objects passed to the constructor are exposed as plain function
 * values. The three click-listener classes call these on the sheet and then dismiss it. All view
 * setup happens in onContentViewCreated, and bindContent does nothing.
 */
package ui.deleteitems

import android.view.View
import android.widget.TextView
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.boost.ui3.CardLogo
import app.firebase.ClearListAction
import app.firebase.ResetListAction
import app.ui.dialog.BaseBottomSheetFragment
import edr.EdrCardUi
import nz.co.ixletro.android.pickup.R

internal class DeleteItemsBottomSheet(
    val itemsState: EdrCardUi?,
    initialBehaviourState: BaseBottomSheetFragment.PeekState.Fixed,
    onUntickAllItemsClicked: ClearListAction,
    onDeleteAllItemsClicked: ResetListAction
) : BaseBottomSheetFragment(R.layout.fragment_shop_edr_complete, initialBehaviourState) {

    /**
     * ClearListAction and ResetListAction are assigned to () -> Unit, so they must be subtypes of
     * that function type; the listeners invoke them through these fields.
     */
    val onUntickAllItemsClicked: () -> Unit = onUntickAllItemsClicked
    val onDeleteAllItemsClicked: () -> Unit = onDeleteAllItemsClicked

    override fun onContentViewCreated(rootView: View) {
        // requireViewById throws if the inflated layout lacks any of these ids.
        val untickBtn: TextView = rootView.requireViewById(R.id.untickedItemsTextView)
        val deleteBtn: TextView = rootView.requireViewById(R.id.deleteItemsTextView)
        val closeBtn: View = rootView.requireViewById(R.id.close_btn)
        closeBtn.setOnClickListener(CloseClickListener(this))
        untickBtn.setOnClickListener(UntickAllClickListener(this))
        deleteBtn.setOnClickListener(DeleteAllClickListener(this))
        val cardView: ComposeView = rootView.requireViewById(R.id.card)
        // A null itemsState sets the card to GONE, so it takes no layout space; otherwise the card
        // logo is composed with fixed padding and shown.
        itemsState?.let { state ->
            cardView.setContent {
                CardLogo(
                    modifier = Modifier.padding(horizontal = 24.dp).padding(top = 4.dp, bottom = 16.dp),
                    edrCard = state
                )
            }
            cardView.visibility = View.VISIBLE
        } ?: run { cardView.visibility = View.GONE }
    }

    override fun bindContent(rootView: View) {}
}
