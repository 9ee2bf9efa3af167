package authcallback

import app.oauth.OAuthParams

/**
 * Holds the OAuth parameters.
 **/
class OAuthParamsHolder(val oAuthParameters: OAuthParams)
