/*
 * One-off events the view model puts into its event channel: Fetch or Refresh.
 */
package app.receipt2

internal sealed class BelvoRoEvent {

    object Fetch : BelvoRoEvent()

    object Refresh : BelvoRoEvent()

}
