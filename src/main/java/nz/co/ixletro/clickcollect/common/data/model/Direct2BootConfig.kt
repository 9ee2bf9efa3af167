package nz.co.ixletro.clickcollect.common.data.model

/**
 * Whether direct-to-boot pickup is offered; off unless the remote config turns it on.
 */
data class Direct2BootConfig(
        val enabled: Boolean = false
)
