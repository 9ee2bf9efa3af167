/*
 * Closed set of routing targets the splash view model sends, each mapped to one activity.
 */
package nz.co.ixletro.clickcollect.splash

import events.Event

sealed class SplashUIEvent : Event {
    object NavigateToMain : SplashUIEvent()
    object NavigateToMaintenance : SplashUIEvent()
    object NavigateToForceUpdate : SplashUIEvent()
    object NavigateToOnboarding : SplashUIEvent()
}
