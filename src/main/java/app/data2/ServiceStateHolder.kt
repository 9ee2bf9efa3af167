/*
 * Holds a CountdownService, a public state flow pairing a string with an OperationResult that
 * starts at Idle, and an optional Job.
 */
package app.data2

import api.CountdownService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class ServiceStateHolder(
    private val countdownService: CountdownService
) {

    private val _stateFlow = MutableStateFlow<Pair<String, OperationResult<*>>>(Pair("", OperationResult.Idle))
    val stateFlow = _stateFlow

    private var job: Job? = null
}
