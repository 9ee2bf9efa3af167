/*
 * Picks the trolley's basket totals out of app state for the view model's totals subscription.
 */
package app.topbar

import app.state.AppState
import nz.co.ixletro.clickcollect.common.data.model.BasketTotals

object BasketTotalsSelector : (AppState) -> BasketTotals {
    override fun invoke(p1: AppState): BasketTotals {
        return p1.trolleyState.basketTotals
    }
}
