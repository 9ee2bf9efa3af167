package app.data2

import cc.v0_2
import network.StoreApiService
import zb.l2_2

class ServiceStateHolder(
    private val countdownService: StoreApiService
) {

    private val _stateFlow = v0_2.a<Pair<String, OperationResult<*>>>(Pair("", OperationResult.Idle))
    /**
     * Exposes the same object as _stateFlow, not a read-only view.
     */
    val stateFlow = _stateFlow

    private var job: l2_2? = null
}
