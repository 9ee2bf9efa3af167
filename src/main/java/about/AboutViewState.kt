/*
 * Holds the app version for the about title, with a fixed default.
 */
package about

data class AboutViewState(val appVersion: String = "2.65.0")
