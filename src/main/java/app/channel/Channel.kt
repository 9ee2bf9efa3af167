/*
 * Combines coroutine scope and sending into one channel type.
 */
package app.channel

import coroutines.CoroutineScope

public interface Channel<E> : CoroutineScope, SendChannel<E>
