package nz.co.ixletro.clickcollect.common.raldelio.dev

/**
 * The developer switches. The key is what DevSwitchManager stores the value under and what the
 * dev options screen matches a toggled row by; every switch is off until it is set.
 */
enum class DevSwitch(val key: String, val description: String) {
    HttpLogging("http_logging", "Log HTTP requests and responses with their bodies"),
    ReduxLogcat("redux_logcat", "Log each redux action and its result"),
    AnalyticsLogcat("analytics_logcat", "Log analytics events"),
    TealiumLogging("tealium_logging", "Tealium logs at dev level"),
    WebViewLogging("webview_logging", "Log the web shop's messages"),
    KeycloakV24("keycloak_v24", "Sign in through Keycloak 24 (with the remote switch)"),
    SaveForAnOccasion("save_for_an_occasion", "Save for an occasion (with the remote switch)"),
}
