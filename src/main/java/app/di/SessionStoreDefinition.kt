package app.di

import app.oauth.OAuthParams
import authcallback.OAuthParamsHolder
import wk.a_2
import zk.b_2

/**
 * Wraps the OAuthParams dependency in a new OAuthParamsHolder each time this definition runs.
 */
internal val SessionStoreDefinition: b_2.(a_2) -> Any = { OAuthParamsHolder(b(null, OAuthParams::class, null)) }
