package app.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs the flow's body (cache reads, network calls) on the IO dispatcher, whatever context
 * collects it.
 */
fun <T> Flow<T>.wrapFlow(): Flow<T> = flowOn(Dispatchers.IO)

/** The same as [wrapFlow], called with the flow as its argument. */
fun <T> prepareFlow(flow: Flow<T>): Flow<T> = flow.wrapFlow()
