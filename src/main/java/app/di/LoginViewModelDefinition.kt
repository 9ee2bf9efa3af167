package app.di

import auth.session2.AuthSession
import app.state.Store2
import authcallback.OAuthParamsHolder
import nz.co.ixletro.clickcollect.main.oauth.OAuthViewModel
import wk.a_2
import zk.b_2

/**
 * Argument order must match OAuthViewModel's constructor: session, params holder, then store.
 */
internal val LoginViewModelDefinition: b_2.(a_2) -> Any = {
    OAuthViewModel(
        b(null, AuthSession::class, null),
        b(null, OAuthParamsHolder::class, null),
        b(null, Store2::class, null),
    )
}
