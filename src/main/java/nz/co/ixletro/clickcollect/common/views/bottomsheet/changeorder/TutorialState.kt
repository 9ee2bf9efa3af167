package nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder

/**
 * How the change-order tutorial sheet opens: ON_BOARDING the first time (with a skip button),
 * VIEW_ONLY when the user opens it again. Passed to the sheet as a serializable argument.
 */
enum class TutorialState {
    ON_BOARDING,
    VIEW_ONLY
}
