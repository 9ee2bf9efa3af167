/*
 * Returns a callback that ignores its argument and calls viewModel.updateState().
 */
package app.home

fun RefreshAction(viewModel: CheckoutViewModel): (Any) -> Unit = { viewModel.updateState() }
