package com.google.android.recaptcha.internal

import zb.i0_2

/**
 * Sets the priority of the current thread to 8.
 */
internal class ThreadPriorityLambda : suspend (i0_2) -> Unit {

    private val threadPriority: Int = 8

    /**
     * Performs the thread priority adjustment.
     */
    override suspend fun invoke(coroutineScope: i0_2): Unit {
        val currentThread = Thread.currentThread()
        // This changes only the thread running this coroutine; Java caps the value at its thread
        // group's maximum.
        currentThread.setPriority(threadPriority)

        return Unit
    }
}
