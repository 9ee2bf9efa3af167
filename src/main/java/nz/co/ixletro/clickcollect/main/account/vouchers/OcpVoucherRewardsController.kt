/*
 * Builds one Epoxy voucher tile per voucher in the state, in list order, each showing that
 * voucher's image resource and expiry.
 */
package nz.co.ixletro.clickcollect.main.account.vouchers

import com.airbnb.epoxy.TypedEpoxyController
import tiles.VoucherRewardModel2_

class OcpVoucherRewardsController : TypedEpoxyController<OcpVoucherRewardsState>() {

    override fun buildModels(state: OcpVoucherRewardsState) {
        state.vouchers.forEachIndexed { i, voucher ->
            VoucherRewardModel2_()
                .id("voucher_reward_$i")
                .ocImageRes(voucher.imageRes)
                .expiryDate(voucher.expiry)
                .also { add(it) }
        }
    }
}
