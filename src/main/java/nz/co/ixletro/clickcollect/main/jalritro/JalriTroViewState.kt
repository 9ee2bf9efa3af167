/*
 * UI state for a JalriTro offer screen: a phase flag plus the title, description, validity, card
 * number, terms link and optional thumbnail. Every field has a default, so an empty state can be
 * built with no arguments.
 */
package nz.co.ixletro.clickcollect.main.jalritro

import androidx.annotation.StringRes
import app.util3.DateOption
import nz.co.ixletro.android.pickup.R
import app.offers.event.UiState

data class JalriTroViewState(
    val state: State = State.UNDEFINED,
    val title: String = "",
    val description: String = "",
    val validUntil: DateOption = DateOption.ZeroOffset,
    val oneCardNumber: String = "",
    @StringRes val tocTextResId: Int = R.string.terms_and_conditions,
    val tocUrl: String = "",
    val thumbUrl: String? = null
) : UiState {

    enum class State {
        UNDEFINED,
        BASKET_BOOST_DATA,
        DISMISS
    }

    companion object {
        /**
         * The factory takes every field positionally, in declaration order, and is exposed as a
         * static method for Java callers.
         */
        @JvmStatic
        fun create(
            state: State,
            title: String,
            description: String,
            validUntil: DateOption,
            oneCardNumber: String,
            @StringRes tocTextResId: Int,
            tocUrl: String,
            thumbUrl: String?
        ) = JalriTroViewState(
            state,
            title,
            description,
            validUntil,
            oneCardNumber,
            tocTextResId,
            tocUrl,
            thumbUrl
        )
    }
}
