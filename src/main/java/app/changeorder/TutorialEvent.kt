/*
 * Tutorial events: user actions (trolley, dismiss) and a separate manual-dismissal kind.
 */
package app.changeorder

sealed class TutorialEvent {
    sealed class Action : TutorialEvent() {
        object GoToTrolley : Action()
        object Dismiss : Action()
    }

    sealed class Dismissal : TutorialEvent() {
        object ManualDismissal : Dismissal()
    }
}
