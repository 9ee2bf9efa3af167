/*
 * Epoxy model for an order item category row that carries a category name, an item count, a
 * shimmer flag and a vertical spacing. Each chainable setter calls onMutation before it writes its
 * field. Adding the model to a controller records its state. The pre-bind and post-bind checks
 * then compare against that record, so a change after adding is caught. equals and hashCode cover
 * the same four fields plus the base class, which lets Epoxy's diffing tell rows apart. The
 * shimmer starts from visibility-state callbacks and is stopped in unbind.
 */
package app.orders.epoxy

import android.view.ViewParent
import app.util.applyShimmerState
import app.util.forceStopShimmer
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing

/**
 * Concrete Epoxy model for [OrderItemCategoryModel] with chainable setters.
 */
class OrderItemCategoryEpoxyModel : OrderItemCategoryModel(), GeneratedModel<CategoryHolder> {

  override fun createNewHolder(parent: ViewParent): CategoryHolder {
    return CategoryHolder()
  }


  override fun onVisibilityStateChanged(position: Int, holder: CategoryHolder) {
    // Position and showShimmer go to the holder's shimmer each time Epoxy reports a visibility
    // state change, not only on bind.
    holder.shimmer.applyShimmerState(showShimmer, position)
  }

  /**
   * Stops the holder's shimmer, given the same flag that onVisibilityStateChanged applied.
   */
  override fun unbind(holder: CategoryHolder) {
    holder.shimmer.forceStopShimmer(showShimmer)
  }

  fun applyShimmering(showShimmer: Boolean): OrderItemCategoryEpoxyModel {
    // onMutation runs before the write so that Epoxy can flag changes to a model that is already
    // added to a controller.
    onMutation()
    this.showShimmer = showShimmer
    return this
  }

  fun category(category: String): OrderItemCategoryEpoxyModel {
    onMutation()
    this.category = category
    return this
  }

  fun numOfItems(quantity: Int): OrderItemCategoryEpoxyModel {
    onMutation()
    this.quantity = quantity
    return this
  }

  fun epoxyVerticalSpacing(spacing: EpoxyVerticalSpacing): OrderItemCategoryEpoxyModel {
    onMutation()
    this.spacing = spacing
    return this
  }

  override fun handlePreBind(epoxyHolder: com.airbnb.epoxy.EpoxyViewHolder, holder: CategoryHolder, position: Int) {
    // Compares the current state with the one recorded in addTo, so a setter called after adding
    // fails here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
  }

  override fun handlePostBind(holder: CategoryHolder, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
  }

  override fun addTo(modelCollector: EpoxyController) {
    super.addTo(modelCollector)
    // Runs after super.addTo so that the state recorded for the bind checks is the state the model
    // was added with.
    addWithDebugValidation(modelCollector)
  }

  override fun equals(o: Any?): Boolean {
    if (o === this) {
      return true
    }
    if (o !is OrderItemCategoryEpoxyModel) {
      return false
    }
    // Base equality is checked first, covering fields such as the id, before the four row fields
    // are compared.
    if (!super.equals(o)) {
      return false
    }
    val that = o
    if (category != that.category) {
      return false
    }
    if (quantity != that.quantity) {
      return false
    }
    if (showShimmer != that.showShimmer) {
      return false
    }
    if (spacing != that.spacing) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // 28629151 is 31^5
    var result = super.hashCode() * 28629151
    result = 31 * result + (category?.hashCode() ?: 0)
    // Each later field is folded in with another factor of 31, so two models whose quantities
    // differ by 1 end up 961 (31²) apart, ignoring overflow. A null category or spacing counts as
    // 0.
    result = 31 * result + quantity
    result = 31 * result + (if (showShimmer) 1 else 0)
    result = 31 * result + (spacing?.hashCode() ?: 0)
    return result
  }

  override fun getDefaultLayout(): Int {
    return R.layout.row_order_item_category_info
  }

  override fun id(key: CharSequence?): OrderItemCategoryEpoxyModel {
    super.id(key)
    return this
  }

  override fun id(id: Long): OrderItemCategoryEpoxyModel {
    super.id(id)
    return this
  }

  override fun onVisibilityChanged(width: Float, height: Float, x: Int, y: Int, holder: CategoryHolder) {
  }

  override fun toString(): String {
    // Labels use the setter names, such as numOfItems for quantity, rather than the field names.
    return "OrderItemCategoryEpoxyModel_{" +
        "category=" + category +
        ", numOfItems=" + quantity +
        ", applyShimmering=" + showShimmer +
        ", epoxyVerticalSpacing=" + spacing +
        "}" + super.toString()
  }
}
