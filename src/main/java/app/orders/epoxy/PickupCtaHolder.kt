/*
 * View holder for the pickup call-to-action row. It holds the title and subtitle, a bay-number
 * spinner with its confirm button, and a collect-from-pickup-point button.
 */
package app.orders.epoxy

import android.widget.Button
import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import com.skydoves.powerspinner.PowerSpinnerView
import nz.co.ixletro.android.pickup.R

class PickupCtaHolder : EpoxyViewHolder() {
    val tvOrderCtaTitle by viewById<TextView>(R.id.tv_order_cta_title)
    val tvOrderCtaSubtitle by viewById<TextView>(R.id.tv_order_cta_subtitle)
    val spinnerBaySelection by viewById<PowerSpinnerView>(R.id.sp_bay_number)
    val btnBaySelectionConfirm by viewById<Button>(R.id.btn_confirm)
    val btnCollectFromPickupPoint by viewById<Button>(R.id.btn_collect_from_pickup_point)
}
