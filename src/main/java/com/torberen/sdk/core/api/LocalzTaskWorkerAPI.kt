/*
 * Schedules suspend tasks, optionally delayed, under a UUID that can later be cancelled.
 */
package com.torberen.sdk.core.api

import java.util.UUID

interface LocalzTaskWorkerAPI {
    fun scheduleTask(task: suspend () -> Unit)

    fun cancel(uuid: String)

    fun schedule(
        uuid: String = UUID.randomUUID().toString(),
        delay: Long = 0,
        task: suspend () -> Unit
    )
}
