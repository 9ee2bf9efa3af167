/*
 * Reduces EDR actions into AppState: each action yields a copy of the state with one edrState
 * slice replaced by the action's result, and any non-EDR action returns the state unchanged.
 */
package app.store

import app.state.AppState

object EdrReducers {
    val reducer: (currentState: AppState, action: Any) -> AppState = { currentState, action ->
        if (action is EdrAction) {
            // The when is an expression over a sealed class, so it must stay exhaustive, and a new
            // EdrAction subclass will not compile until it gets a branch here.
            when (action) {
                is EdrAction.PointsStateChanged -> {
                    currentState.copy(edrState = currentState.edrState.copy(points = action.state))
                }
                is EdrAction.BoostsStateChanged -> {
                    currentState.copy(edrState = currentState.edrState.copy(boosts = action.state))
                }
                is EdrAction.CardStateChanged -> {
                    currentState.copy(edrState = currentState.edrState.copy(card = action.state))
                }
                is EdrAction.BoostsCarouselStateChanged -> {
                    currentState.copy(edrState = currentState.edrState.copy(boostsCarousel = action.state))
                }
                is EdrAction.ResetEdrState -> {
                    currentState.copy(edrState = EdrState.INITIAL)
                }
                is EdrAction.EdrCombinedBoostsStateChanged -> {
                    currentState.copy(edrState = currentState.edrState.copy(boostsCombined = action.state))
                }
            }
        } else {
            currentState
        }
    }
}
