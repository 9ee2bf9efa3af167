package app.data2

import app.api.CoroutineMobileService
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The barcode lookup's state: the barcode last looked up, paired with its result. [job] is the
 * running lookup, which the scanner cancels before it starts the next one.
 */
class CountdownStateHolder(val coroutineMobileService: CoroutineMobileService) {

    val stateFlow = MutableStateFlow<Pair<String, OperationResult<*>>>(Pair("", OperationResult.Idle))
    val publicStateFlow: StateFlow<Pair<String, OperationResult<*>>> = stateFlow

    var job: Job? = null

    suspend fun lookup(barcode: String) = coroutineScope { barcodeLookup(this@CountdownStateHolder, barcode) }
}
