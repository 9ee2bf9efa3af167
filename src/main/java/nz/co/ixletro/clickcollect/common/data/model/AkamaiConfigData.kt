/*
 * Config with an enabled flag, which defaults to false, and an array of protected URLs.
 */
package nz.co.ixletro.clickcollect.common.data.model

data class AkamaiConfigData(
        val enabled: Boolean = false,
        val protectedUrls: Array<String>
)
