package nz.co.ixletro.clickcollect.common.raldelio.dev

/**
 * Developer switches shown on the dev options screen; [key] is where each one's state is stored.
 */
enum class DevSwitch(val key: String, val description: String) {
    AnalyticsLogcat("analytics_logcat", "Log analytics calls to logcat"),
    HttpLogging("http_logging", "Log HTTP requests and responses"),
    KeycloakV24("keycloak_v24", "Sign in through Keycloak v24"),
    ReduxLogcat("redux_logcat", "Log redux actions to logcat"),
    SaveForAnOccasion("save_for_an_occasion", "Show save for an occasion"),
    TealiumLogging("tealium_logging", "Tealium debug logging"),
    WebViewLogging("webview_logging", "Log web shop pages"),
}
