package nz.co.ixletro.clickcollect.common.data.model

/**
 * The Olive tile config (remote config "home_olive_tile", read with Gson): whether the tile shows and
 * the page it opens. "{}" gives a disabled tile.
 */
data class OliveConfig(
    val enabled: Boolean = false,
    val url: String = "",
)
