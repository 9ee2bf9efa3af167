/*
 * Carries the points figure, subscript text and display mode for a fuel-points view.
 */
package nz.co.ixletro.clickcollect.common.views

data class SmartFuelPointsViewProps(val type: Type, val subScriptText: String, val formattedFuelPoints: String) {
    enum class Type { COUNTDOWN_EARNED_POINTS, TOTAL_EARNED_POINTS }
}
