/*
 * Concrete Epoxy model for a headline tile inflating tile_headline, adding headline text and
 * vertical spacing setters to HeadlineEpoxyModelBase. Each setter runs onMutation before changing
 * a field and returns the model for chaining. addTo records the state that the pre- and post-bind
 * checks later compare against, so fields must be set before the model is added. equals and
 * hashCode read headlineTextOrNull, so an unset headline counts as null instead of throwing.
 */
package app.specials.epoxy

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing

class HeadlineEpoxyModel : HeadlineEpoxyModelBase(), GeneratedModel<HeadlineTileHolder> {
    public override fun createNewHolder(parent: ViewParent): HeadlineTileHolder {
        return HeadlineTileHolder()
    }

    public override fun onVisibilityStateChanged(visibilityState: Int, holder: HeadlineTileHolder) {}
    /**
     * Nothing to clear, since binding sets only text and no listeners.
     */
    public override fun unbind(holder: HeadlineTileHolder) {}

    public fun setEpoxyVerticalSpacing(spacing: EpoxyVerticalSpacing): HeadlineEpoxyModel {
        // onMutation comes before the write, so a change to a model already added to a controller
        // is caught before it takes effect.
        onMutation()
        this.spacing = spacing
        return this
    }

    public fun setHeadlineText(headlineText: String): HeadlineEpoxyModel {
        onMutation()
        // Assigns the lateinit property, after which headlineTextOrNull is no longer null.
        super.headlineText = headlineText
        return this
    }

    public override fun handlePreBind(
        holder: EpoxyViewHolder,
        objectToBind: HeadlineTileHolder,
        position: Int
    ) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    public override fun handlePostBind(objectToBind: HeadlineTileHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    public override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HeadlineEpoxyModel) return false
        if (!super.equals(other)) return false
        if (headlineTextOrNull != other.headlineTextOrNull) return false
        if (if (spacing != null) spacing != other.spacing else other.spacing != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // 28629151 == 31^5
        result = 28629151 * result + (headlineTextOrNull?.hashCode() ?: 0)
        result = 31 * result + (spacing?.hashCode() ?: 0)
        return result
    }

    override fun getDefaultLayout(): Int {
        return R.layout.tile_headline
    }

    override fun id(id: Long): EpoxyModel<HeadlineTileHolder> {
        super.id(id)
        return this
    }

    public override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        holder: HeadlineTileHolder
    ) {
    }

    override fun toString(): String {
        return ("HeadlineEpoxyModel_{" + "headlineText=" + headlineTextOrNull + ", epoxyVerticalSpacing=" + spacing + "}" + super.toString())
    }
}
