package nz.co.ixletro.clickcollect.main.more.devoptions

/**
 * A button in the dev options toolbox: its label, and the tag UI tests find it by.
 */
enum class ToolboxAction(val displayName: String, val testTag: String) {
    CLEAR_APP_DATA("Clear app data", "clearAppDataButton"),
}
