/*
 * Wraps a click callback as a function object that only calls it.
 */
package orders.ui

class ClickActionLambda(
  private val onClick: () -> Unit,
) : () -> Unit {

  override fun invoke() {
    onClick()
  }
}
