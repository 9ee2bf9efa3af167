/*
 * Describes each step shown by the order progress views as a drawable and string resource pair,
 * with one singleton object per step. LabelState steps share one default icon unless given their
 * own. All ProgressState steps use another shared icon. OnWayLabelState passes its own icon
 * through LabelState's two-argument constructor.
 */
package nz.co.ixletro.clickcollect.common.views.trackmyorder

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nz.co.ixletro.android.pickup.R

abstract class TmoState(
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int
) {
    /**
     * PendingState carries -1 for both resources. OrderStateView holds it as its default tmoState
     * until a real state is assigned.
     */
    object PendingState : TmoState(-1, -1)

    abstract class LabelState : TmoState {
        /**
         * The one-argument form fills in LabelState's shared default icon.
         */
        constructor(@StringRes labelRes: Int) : super(2131230961, labelRes)
        constructor(@DrawableRes iconRes: Int, @StringRes labelRes: Int) : super(iconRes, labelRes)

        object ConfirmedLabelState : LabelState(R.string.tmo_text_confirmed)
        object PickingLabelState : LabelState(R.string.tmo_text_picking)
        object ReadyLabelState : LabelState(R.string.tmo_text_ready)
        object CollectedLabelState : LabelState(R.string.tmo_text_collected)
    }

    abstract class ProgressState(
        @DrawableRes iconRes: Int, @StringRes labelRes: Int
    ) : TmoState(iconRes, labelRes) {
        object ConfirmedState : ProgressState(2131230958, R.string.order_confirmed)
        object PickingState : ProgressState(2131230958, R.string.order_picking)
        object ReadyState : ProgressState(2131230958, R.string.order_ready)
        object DeliveredState : ProgressState(2131230958, R.string.order_delivered)
        object OnTheWayState : ProgressState(2131230958, R.string.tmo_text_on_way)
    }

    abstract class OnWayLabelState(
        @DrawableRes iconRes: Int, @StringRes labelRes: Int
    ) : LabelState(iconRes, labelRes) {
        object OnYourWayState : OnWayLabelState(2131230961, R.string.tmo_text_on_your_way)
    }
}
