package nz.co.ixletro.clickcollect.main.list

/**
 * This represents a command that can be performed on list items.
 */
sealed class ListCommand {
    /**
     * Carries no data, so a single shared instance serves every use.
     */
    object ListCommandDismiss : ListCommand()
}
