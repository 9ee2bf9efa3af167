/*
 * Describes one FAQ row in an order's details, inflated from row_order_faq into a FaqItemHolder. A
 * controller sets the FAQ, the expansion and header state, and two click callbacks through
 * chainable setters, each guarded by onMutation, and then adds the model. Equality and hashing
 * compare the data attributes by value but the callbacks only by whether they are set. So swapping
 * one lambda for another never on its own makes the models unequal.
 */
package app.orders.epoxy

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GeneratedModel
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.more.faq.model.Faq
import nz.co.ixletro.clickcollect.main.more.faq.model.Link

/**
 * The generated model of [BaseFaqItemModel]: one FAQ row of an order's details, with chainable
 * setters that call onMutation first.
 */
internal class OrderFaqEpoxyModel_ : BaseFaqItemModel(), GeneratedModel<FaqItemHolder> {

    override fun getDefaultLayout(): Int = R.layout.row_order_faq

    override fun createNewHolder(parent: ViewParent): FaqItemHolder = FaqItemHolder()

    fun faq(faq: Faq): OrderFaqEpoxyModel_ {
        onMutation()
        this.faq = faq
        return this
    }

    fun expanded(expanded: Boolean): OrderFaqEpoxyModel_ {
        onMutation()
        this.expanded = expanded
        return this
    }

    fun headerVisible(headerVisible: Boolean): OrderFaqEpoxyModel_ {
        onMutation()
        this.headerVisible = headerVisible
        return this
    }

    fun headerText(headerText: String?): OrderFaqEpoxyModel_ {
        onMutation()
        this.headerText = headerText
        return this
    }

    /**
     * Equality checks only that a listener is set, so replacing it with a different lambda alone
     * leaves the models equal.
     */
    fun faqClickListener(faqClickListener: (Faq) -> Unit): OrderFaqEpoxyModel_ {
        onMutation()
        this.faqClickListener = faqClickListener
        return this
    }

    fun linkClickListener(linkClickListener: (Link) -> Unit): OrderFaqEpoxyModel_ {
        onMutation()
        this.linkClickListener = linkClickListener
        return this
    }

    override fun id(key: CharSequence?): OrderFaqEpoxyModel_ {
        super.id(key)
        return this
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, objectToBind: FaqItemHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: FaqItemHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OrderFaqEpoxyModel_ || !super.equals(other)) return false
        // Header text compares with ==, so two null texts count as equal.
        return faq == other.faq && expanded == other.expanded && headerVisible == other.headerVisible &&
            headerText == other.headerText && (faqClickListener == null) == (other.faqClickListener == null) &&
            (linkClickListener == null) == (other.linkClickListener == null) && spacing == other.spacing
    }

    override fun hashCode(): Int {
        // Unlike the single-attribute models, the FAQ hash is added straight to the scaled parent
        // hash before the first multiplication by 31.
        var result = super.hashCode() * 28629151 + faq.hashCode()
        // Booleans fold in as 1 or 0: with a running value r, expanded true gives 31r + 1 and
        // false gives 31r.
        result = 31 * result + (if (expanded) 1 else 0)
        result = 31 * result + (if (headerVisible) 1 else 0)
        // A null header text contributes 0, which matches the null-safe comparison in equals.
        result = 31 * result + (headerText?.hashCode() ?: 0)
        result = 31 * result + (if (faqClickListener != null) 1 else 0)
        result = 31 * result + (if (linkClickListener != null) 1 else 0)
        return 31 * result + spacing.hashCode()
    }

    /**
     * Leaves both listeners out of the string.
     */
    override fun toString(): String =
        "OrderFaqEpoxyModel_{faq=$faq, expanded=$expanded, headerVisible=$headerVisible, headerText=$headerText, " +
            "epoxyVerticalSpacing=$spacing}" + super.toString()
}
