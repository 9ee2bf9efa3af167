package app.orders.epoxy

import android.view.ViewParent
import app.util.applyShimmerState
import app.util.forceStopShimmer
import com.airbnb.epoxy.h0_2
import com.airbnb.epoxy.q_2
import com.airbnb.epoxy.t_2
import com.airbnb.epoxy.v_2
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing

/**
 * Concrete Epoxy model for [OrderItemCategoryModel] with chainable setters.
 */
class OrderItemCategoryEpoxyModel : OrderItemCategoryModel(), h0_2<CategoryHolder> {

  override fun A(parent: ViewParent): t_2 {
    return CategoryHolder()
  }

  override fun D(holder: CategoryHolder) {
  }

  /**
   * Shimmer state is reapplied on every call, using the current position and showShimmer.
   */
  override fun u(position: Int, holder: CategoryHolder) {
    applyShimmerState(holder.shimmer, showShimmer, position)
  }

  /**
   * Stops the holder's shimmer, given the same flag that u applied.
   */
  override fun x(holder: CategoryHolder) {
    forceStopShimmer(holder.shimmer, showShimmer)
  }

  fun setApplyShimmering(showShimmer: Boolean): OrderItemCategoryEpoxyModel {
    q()
    this.showShimmer = showShimmer
    return this
  }

  fun setCategory(category: String?): OrderItemCategoryEpoxyModel {
    q()
    this.category = category
    return this
  }

  fun setNumOfItems(quantity: Int): OrderItemCategoryEpoxyModel {
    q()
    this.quantity = quantity
    return this
  }

  fun setEpoxyVerticalSpacing(spacing: EpoxyVerticalSpacing): OrderItemCategoryEpoxyModel {
    q()
    this.spacing = spacing
    return this
  }

  override fun a(holder: CategoryHolder, position: Int) {
    y(position, "The model was changed between being added to the controller and being bound.")
  }

  override fun b(position: Int, holder: CategoryHolder) {
    y(position, "The model was changed during the bind call.")
  }

  override fun c(modelCollector: q_2) {
    modelCollector.addInternal(this)
    d(modelCollector)
  }

  /**
   * Compares the same four fields that hashCode folds in, and both also defer to super.
   */
  override fun equals(o: Any?): Boolean {
    if (o === this) {
      return true
    }
    if (o !is OrderItemCategoryEpoxyModel) {
      return false
    }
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
    // A null category or null spacing contributes 0, and showShimmer counts as 1 or 0.
    result = 31 * result + (category?.hashCode() ?: 0)
    result = 31 * result + quantity
    result = 31 * result + (if (showShimmer) 1 else 0)
    result = 31 * result + (spacing?.hashCode() ?: 0)
    return result
  }

  override fun k(): Int {
    return R.layout.row_order_item_category_info
  }

  override fun n(id: Long): v_2<CategoryHolder> {
    super.n(id)
    return this
  }

  override fun t(width: Float, height: Float, x: Int, y: Int, holder: CategoryHolder) {
  }

  /**
   * Labels follow the setter names (numOfItems, applyShimmering, epoxyVerticalSpacing), not the
   * field names.
   */
  override fun toString(): String {
    return "OrderItemCategoryEpoxyModel_{" +
        "category=" + category +
        ", numOfItems=" + quantity +
        ", applyShimmering=" + showShimmer +
        ", epoxyVerticalSpacing=" + spacing +
        "}" + super.toString()
  }
}
