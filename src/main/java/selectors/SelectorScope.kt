package selectors

import app.state.AppState
import bl.a0_2

// The app store's selector builder: each select pairs a state selector with the action run when the
// selected value changes.
typealias SelectorScope = a0_2<AppState>
