package app.flowutil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Adapts a data source's producer flow for the app: the producer (an SDK call that blocks on set-up
 * and answers through callbacks) runs on the IO dispatcher, not on the collector's thread.
 */
fun <T> adaptFlow(flow: Flow<T>): Flow<T> = flow.flowOn(Dispatchers.IO)
