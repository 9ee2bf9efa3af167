/*
 * Binds a product stamp card from a ProductStampPresentationModel into a ProductStampViewHolder.
 * Flag fields set before bind choose between a Compose strap and a badge, and between a locate
 * button and an add-to-trolley view, while isChecked and addedToList drive the checkbox. Clicks go
 * through ProductStampCancelClickListener, StampActionClickListener and
 * StampCheckBoxClickListener, which read clickHandlers and productStampPresentationModel from this
 * model only when the click happens, so later changes to those fields affect already bound views.
 */
package app.specials.epoxy

import android.view.View
import app.boost.ui.SpecialsStrap
import app.boost.ui.StampSpacer
import app.bottomsheet.PricingSection
import app.bottomsheet.animatedMessageBubble
import app.data2.OperationResult
import app.epoxy.VerticalSpacingModel
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.drawee.backends.pipeline.Fresco
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ArticleSearch
import nz.co.ixletro.clickcollect.common.data.model.ProductQuantity
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

abstract class ProductStampModel : VerticalSpacingModel<ProductStampViewHolder>() {
    /**
     * Must be assigned before bind, which reads it unconditionally; reading an unset lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var productStampPresentationModel: ProductStampPresentationModel
    /**
     * When null, every click listener attached in bind does nothing on click.
     */
    var clickHandlers: ArticleInteractionListener? = null
    var showLocateButton = false
    var addedToList = false
    var quantity: ProductQuantity? = null
    var isChecked = false
    var showStamp = false
    var loadState: OperationResult<Any> = OperationResult.Idle

    override fun bind(holder: ProductStampViewHolder) {
        super.bind(holder)
        holder.cardView.visibility = View.VISIBLE
        holder.textViewArticleDescription.text = productStampPresentationModel.description
        // When showStamp is true but strap is null, StampSpacer is composed in place of
        // SpecialsStrap, so the strap area still takes up space.
        if (showStamp) {
            holder.strapView.visibility = View.VISIBLE
            holder.badgeView.visibility = View.GONE
            holder.strapView.setContent {
                productStampPresentationModel.strap?.let {
                    SpecialsStrap(specialsStrapUiData = it)
                } ?: StampSpacer()
            }
        } else {
            holder.strapView.visibility = View.GONE
            holder.badgeView.visibility = View.VISIBLE
            holder.badgeView.badgeType = this.productStampPresentationModel.badgeType()
        }
        // requests has one entry per image URL, in imageUris order.
        val requests = productStampPresentationModel.imageUris.map(ImageRequest::fromUri).toTypedArray()
        // Fresco displays the first of these requests that is available; passing the old
        // controller lets it be reused when the holder is rebound.
        holder.draweeViewProduct.controller = Fresco.newDraweeControllerBuilder()
            .setFirstAvailableImageRequests(requests, true)
            .setOldController(holder.draweeViewProduct.controller)
            .build()
        holder.pricingView.setContent {
            val pricing = productStampPresentationModel.pricing()
            // An empty pricing leaves the Compose content blank instead of drawing an empty
            // section.
            if (!pricing.isEmpty) {
                PricingSection(pricingModel = pricing)
            }
        }
        // A root click and a locate button click both go to moreInfoSelected.
        holder.rootView.setOnClickListener(ProductStampCancelClickListener(this, 0))
        // Either flag checks the box, so isChecked false with addedToList true still shows it
        // checked.
        holder.checkBoxAddToList.isChecked = isChecked || addedToList
        holder.checkBoxAddToList.setOnClickListener(StampCheckBoxClickListener(holder, this))
        holder.buttonLocateItem.setOnClickListener(StampActionClickListener(this, 0))
        if (showLocateButton) {
            holder.viewAddToTrolley.visibility = View.GONE
            holder.buttonLocateItem.visibility = View.VISIBLE
            // Only an ArticleSearch without unknownLocation gets an enabled locate_item button;
            // any other article type shows a disabled location_unavailable button.
            when (val article = productStampPresentationModel.article) {
                is ArticleSearch -> when {
                    article.unknownLocation -> {
                        holder.buttonLocateItem.setText(R.string.location_unavailable)
                        holder.buttonLocateItem.isEnabled = false
                    }

                    // Allow the user to locate item
                    else -> {
                        holder.buttonLocateItem.setText(R.string.locate_item)
                        holder.buttonLocateItem.isEnabled = true
                    }
                }

                else -> {
                    holder.buttonLocateItem.setText(R.string.location_unavailable)
                    holder.buttonLocateItem.isEnabled = false
                }
            }
        } else {
            holder.viewAddToTrolley.visibility = View.VISIBLE
            holder.buttonLocateItem.visibility = View.GONE
        }

        // The bubble follows addedToList only, so a box checked just through isChecked shows no
        // bubble.
        holder.messageBubble.setContent {
            animatedMessageBubble(
                label = holder.getString(R.string.added_to_list),
                visible = addedToList
            )
        }
    }
}
