/*
 * Holds the views of one product stamp layout, each obtained by resource id through
 * EpoxyViewHolder's viewById delegate. ProductStampModel.bind writes text, visibility, Compose
 * content and listeners to these views, and StampCheckBoxClickListener reads checkBoxAddToList
 * when the box is tapped.
 */
package app.specials.epoxy

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import app.epoxy.EpoxyViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.views.BadgeView

class ProductStampViewHolder : EpoxyViewHolder() {
    val rootView by viewById<ConstraintLayout>(R.id.cl_root)
    val cardView by viewById<View>(R.id.card_view_product_stamp)
    /**
     * strapView and badgeView are alternatives: bind makes exactly one visible, depending on
     * showStamp.
     */
    val strapView by viewById<ComposeView>(R.id.compose_view_strap)
    val textViewArticleDescription by viewById<TextView>(R.id.text_view_product_description)
    val badgeView by viewById<BadgeView>(R.id.badge_view)
    val draweeViewProduct by viewById<SimpleDraweeView>(R.id.drawee_view_product)
    val pricingView by viewById<ComposeView>(R.id.pricing_view_product_stamp)
    val checkBoxAddToList by viewById<CheckBox>(R.id.check_box_add_to_list)
    /**
     * Shown in place of buttonLocateItem when showLocateButton is false.
     */
    val viewAddToTrolley by viewById<ComposeView>(R.id.view_add_to_trolley)
    val buttonLocateItem by viewById<Button>(R.id.button_locate_item)
    val messageBubble by viewById<ComposeView>(R.id.message_bubble)
}
