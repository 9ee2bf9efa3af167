/*
 * Immutable UI state for the voucher rewards screen: a phase flag plus card details, the voucher
 * list and an optional error, all defaulting to empty values.
 */
package nz.co.ixletro.clickcollect.main.account.vouchers

import nz.co.ixletro.clickcollect.common.data.model.OneCardType
import app.offers.event.UiState
import app.ocp.vouchers.VoucherData

data class OcpVoucherRewardsState(
    val state: State = State.UNDEFINED,
    val oneCardNumber: String = "",
    val oneCardUser: String = "",
    val oneCardType: OneCardType = OneCardType.None,
    val vouchers: List<VoucherData> = emptyList(),
    val error: Throwable? = null,
) : UiState {

    /**
     * UNDEFINED is the default phase before anything is loaded; DATA and DISMISS are the other
     * phases a consumer can switch on.
     */
    enum class State {
        UNDEFINED,
        DATA,
        DISMISS
    }
}
