/*
 * Passes the store's current customer state and specials API response state to the view model's
 * updateSpecialsState whenever invoked. The argument is unused.
 */
package app.specials2

import app.state.Store2

class SpecialsStateObserver(
    private val viewModel: BoostRewardsViewModel,
    private val stateHolder: Store2
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        viewModel.updateSpecialsState(
            stateHolder.state.customerState,
            stateHolder.state.specialsState.specialsApiResponseState
        )
    }
}
