package nz.co.ixletro.clickcollect.common.data.model

import app.topbar.AppTopBarOlsPageConfig

/**
 * How the top bar looks on web-shop pages whose host or path is urlPattern (remote config
 * "embedded_web_shop_url_overrides").
 */
data class WebShopUrlOverride(
    val urlPattern: String = "",
    val title: String = "",
    val showCartIcon: Boolean = true,
    val showBackArrow: Boolean = true,
)

/**
 * The top bar for a web-shop page: what the matching override sets, the page's own title where the
 * override gives none, and a cart icon and back arrow when no override matches.
 */
fun WebShopUrlOverride?.toAppTopBarOlsPageConfig(pageTitle: String): AppTopBarOlsPageConfig =
    AppTopBarOlsPageConfig(
        title = this?.title?.takeIf { it.isNotEmpty() } ?: pageTitle,
        showCartIcon = this?.showCartIcon ?: true,
        showBackArrow = this?.showBackArrow ?: true,
        fullScreen = false,
    )
