package app.di

import app.coroutines2.CoroutineContextRegistry
import wk.a_2
import zk.b_2

/**
 * Takes no dependencies; the registry is always created with the argument 0.
 */
internal val EmptyCallbackDefinition: b_2.(a_2) -> Any = { CoroutineContextRegistry(0) }
