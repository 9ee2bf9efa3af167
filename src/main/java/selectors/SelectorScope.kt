package selectors

import bl.a0_2

// The store's selector builder: each select pairs a state selector with the action run when the
// selected value changes.
typealias SelectorScope<S> = a0_2<S>
