/*
 * Describes one rewards-details row on the receipt screen, with reward text, a click callback and
 * vertical spacing. It uses the receipt_details_rewards_details layout and creates a new
 * RewardsHolder for each holder request. The setters return the model itself, so calls can be
 * chained while the list is built. Equality and hashing cover the same fields.
 */
package app.receipt.ui;

import android.view.ViewParent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nz.co.ixletro.android.pickup.R;

public final class ReceiptDetailRewardsDetailsEpoxyModel extends RewardsItem
    implements com.airbnb.epoxy.e0_2<RewardsHolder> {

  @Override
  public int i() {
    return R.layout.receipt_details_rewards_details;
  }

  @Override
  public void a(Object object, int position) {
    // The message passed here names the change as seen between adding and binding, and the one in
    // the next method names a change during bind.
    x(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public void b(int position, Object object) {
    x(position, "The model was changed during the bind call.");
  }

  @Override
  public void E(com.airbnb.epoxy.s holder) {
  }

  @Override
  public com.airbnb.epoxy.s B(ViewParent parent) {
    return new RewardsHolder();
  }

  @Override
  public com.airbnb.epoxy.u_2 l(long id) {
    super.l(id);
    return this;
  }

  // Always uses the fixed "tallestModel" id, whatever key is passed.
  @Override
  public com.airbnb.epoxy.u_2 m(CharSequence key) {
    super.m("tallestModel");
    return this;
  }

  /**
   * Calls super.m directly because the overridden m would swap any key for "tallestModel".
   */
  public ReceiptDetailRewardsDetailsEpoxyModel withFoodRewardsId() {
    super.m("receipt_details_rewards_food");
    return this;
  }

  public ReceiptDetailRewardsDetailsEpoxyModel setOnDetailsClick(Function0<Unit> onDetailsClick) {
    p();
    // The callback takes part in equals and hashCode, so a new callback object can make two
    // otherwise equal models differ.
    this.onButtonClicked = onDetailsClick;
    return this;
  }

  public ReceiptDetailRewardsDetailsEpoxyModel setRewardDetails(String rewardDetails) {
    p();
    this.rewardDetails = rewardDetails;
    return this;
  }

  @Override
  public String toString() {
    return "ReceiptDetailRewardsDetailsEpoxyModel_{"
        + "rewardDetails=" + rewardDetails
        + ", epoxyVerticalSpacing=" + epoxyVerticalSpacing
        + "}"
        + super.toString();
  }

  @Override
  public void c(com.airbnb.epoxy.p_2 controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ReceiptDetailRewardsDetailsEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ReceiptDetailRewardsDetailsEpoxyModel that = (ReceiptDetailRewardsDetailsEpoxyModel) o;
    // Each field check treats two nulls as equal and null against non-null as unequal.
    if (rewardDetails != null ? !rewardDetails.equals(that.rewardDetails) : that.rewardDetails != null) {
      return false;
    }
    if (onButtonClicked != null ? !onButtonClicked.equals(that.onButtonClicked) : that.onButtonClicked != null) {
      return false;
    }
    if (epoxyVerticalSpacing != null ? !epoxyVerticalSpacing.equals(that.epoxyVerticalSpacing) : that.epoxyVerticalSpacing != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = androidx.recyclerview.widget.g_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    // Each step adds a field's hash (zero for null) and then multiplies by 31; with rewardDetails
    // null this line just multiplies the running result by 31.
    result = (result + (rewardDetails != null ? rewardDetails.hashCode() : 0)) * 31;
    result = (result + (onButtonClicked != null ? onButtonClicked.hashCode() : 0)) * 31;
    return result + (epoxyVerticalSpacing != null ? epoxyVerticalSpacing.hashCode() : 0);
  }

  /**
   * These hooks have empty bodies, so visibility events for this row do no work.
   */
  @Override
  public void t(int visibilityState, com.airbnb.epoxy.s holder) {
  }

  @Override
  public void w(com.airbnb.epoxy.s holder) {
  }

  @Override
  public void s(float percentVisibleHeight, float percentVisibleWidth,
      int offsetHeight, int offsetWidth, Object object) {
  }

  @Override
  public void t(int visibilityState, Object object) {
  }

  @Override
  public void w(Object object) {
  }
}
