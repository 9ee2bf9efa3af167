/*
 * Declares the sign-in URLs and redirect values as a current set and a legacy set. The default
 * implementation supplies fixed values, and each scheme is the part of its redirect URI before
 * "://".
 */
package app.oauth

interface AuthEnvironment {
    val baseUrl: String
    val redirectUri: String
    val redirectScheme: String
    val baseUrlLegacy: String
    val redirectUriLegacy: String
    val redirectSchemeLegacy: String

    class DefaultAuthEnvironment : AuthEnvironment {
        override val baseUrl =
            "https://iam.shop.example/realms/shop-customers-mobile/protocol/openid-connect/auth"
        override val baseUrlLegacy =
            "https://iam.legacy-shop.example/auth/realms/shop-customers-mobile/protocol/openid-connect/auth"
        override val redirectUri = "shopapp://callback"
        override val redirectUriLegacy = "legacyshop://callback"
        override val redirectScheme = "shopapp"
        override val redirectSchemeLegacy = "legacyshop"
    }
}
