/*
 * Picks the customer state out of the app state for selection.
 */
package app.rewards

import app.state.AppState
import customer.state.CustomerState

internal object CustomerStateSelector : (AppState) -> CustomerState {
    override fun invoke(p1: AppState): CustomerState = p1.customerState
}
