package app.di

import auth.session.JwtClaimsExtractor
import wk.a_2
import zk.b_2

/**
 * Builds a JwtClaimsExtractor with no dependencies, fresh each time it runs.
 */
internal val ChangeOrderFactory: b_2.(a_2) -> Any = { JwtClaimsExtractor() }
