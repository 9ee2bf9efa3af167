/*
 * Describes one product stamp tile for an Epoxy list, built on ProductStampModel and inflating
 * component_product_stamp. Epoxy calls createNewHolder, then handlePreBind, bind and
 * handlePostBind, and calls unbind when the view is recycled. Both bind checks compare against the
 * state recorded when addTo placed the model in a controller. equals and hashCode decide whether
 * Epoxy treats an updated model as changed, so a field they ignore never triggers a rebind on its
 * own.
 */
package app.specials.epoxy

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import nz.co.ixletro.android.pickup.R

class ArticleEpoxyModel : ProductStampModel(), GeneratedModel<ProductStampViewHolder> {
    /**
     * The parent is not used; the holder is built empty.
     */
    override fun createNewHolder(parent: ViewParent): ProductStampViewHolder {
        return ProductStampViewHolder()
    }

    override fun onVisibilityStateChanged(visibilityState: Int, holder: ProductStampViewHolder) {}

    /**
     * Clears the three click listeners so a recycled holder cannot still call the handlers of this
     * model.
     */
    override fun unbind(holder: ProductStampViewHolder) {
        holder.rootView.setOnClickListener(null)
        holder.checkBoxAddToList.setOnClickListener(null)
        holder.buttonLocateItem.setOnClickListener(null)
    }

    override fun handlePreBind(
        holder: EpoxyViewHolder,
        objectToBind: ProductStampViewHolder,
        position: Int,
    ) {
        // Fails with this message if the model's state no longer matches what it was when added,
        // catching any mutation made after addTo.
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position,
        )
    }

    override fun handlePostBind(objectToBind: ProductStampViewHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        // The base add runs first, then debug validation records the state that the pre- and
        // post-bind checks later compare against.
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ArticleEpoxyModel) return false
        if (!super.equals(other)) return false
        // Click handlers count only by being present or absent, so swapping one handler set for
        // another leaves the models equal and causes no rebind.
        if ((clickHandlers == null) != (other.clickHandlers == null)) return false
        if (if (productStampPresentationModel != null) productStampPresentationModel!! != other.productStampPresentationModel else other.productStampPresentationModel != null) return false
        if (showLocateButton != other.showLocateButton) return false
        if (addedToList != other.addedToList) return false
        if (loadState != other.loadState) return false
        if (if (quantity != null) quantity!! != other.quantity else other.quantity != null) return false
        if (isChecked != other.isChecked) return false
        if (showStamp != other.showStamp) return false
        if (if (spacing != null) spacing!! != other.spacing else other.spacing != null) return false
        return true
    }

    /**
     * Hashes only the article inside the presentation model, while equals compares the
     * presentation model as a whole; null fields and false flags each add 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        // 28629151 == 31^5
        result =
            28629151 * result + if (clickHandlers != null) 1 else 0
        result =
            31 * result + (productStampPresentationModel?.article?.hashCode() ?: 0)
        result = 31 * result + if (showLocateButton) 1 else 0
        // 961 is 31 squared, used here in place of 31.
        result = 961 * result + if (addedToList) 1 else 0
        result = 31 * result + (loadState?.hashCode() ?: 0)
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + if (isChecked) 1 else 0
        result = 31 * result + if (showStamp) 1 else 0
        result = 31 * result + (spacing?.hashCode() ?: 0)
        return result
    }

    override fun getDefaultLayout(): Int = R.layout.component_product_stamp

    /**
     * Overridden only to return this model itself, so calls can keep chaining.
     */
    override fun id(id: Long): EpoxyModel<ProductStampViewHolder> {
        super.id(id)
        return this
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        holder: ProductStampViewHolder,
    ) {
    }

    override fun toString(): String {
        return ("ArticleEpoxyModel_{" + "articleInteractionListener=" + clickHandlers + ", productStampPresentationModel=" + productStampPresentationModel + ", showLocateItemButton=" + showLocateButton + ", visibility=" + 0 + ", messageBubbleVisible=" + addedToList + ", addToBasketState=" + loadState + ", productQuantity=" + quantity + ", addedToList=" + isChecked + ", enableSpecialsStrap=" + showStamp + ", epoxyVerticalSpacing=" + spacing + "}" + super.toString())
    }
}
