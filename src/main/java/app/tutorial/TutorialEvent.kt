/*
 * Splits events into navigation input sent to the view model and side effects it sends back to the
 * sheet.
 */
package app.tutorial

sealed class TutorialEvent {

    sealed class NavigationEvent : TutorialEvent() {
        object NextEvent : NavigationEvent()

        object BackEvent : NavigationEvent()
    }

    sealed class SideEffect : TutorialEvent() {
        object CloseSheetEffect : SideEffect()

        object NotifyDismissEffect : SideEffect()
    }
}
