/*
 * Looks up a barcode and publishes each stage into the holder's stateFlow, always paired with the
 * barcode string. The flow and two handlers go to collectResult: the first writes Empty or Success
 * for a result, the second writes Failure for a throwable.
 */
package app.data2

import app.coroutines.collectResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

suspend fun CoroutineScope.barcodeLookup(scope: CountdownStateHolder, results: String) {
    collectResult(
        flow {
            emit(scope.coroutineMobileService.lookupBarcode(results))
        }.onStart {
            // Runs before the lookup call, so observers see Loading for this barcode first.
            scope.stateFlow.value = results to OperationResult.Loading
        },
        {
            // no matching articles is reported as an empty result
            scope.stateFlow.value = if (it.articleMatches.isEmpty()) {
                results to OperationResult.Empty
            } else {
                results to OperationResult.Success(it)
            }
        },
        {
            scope.stateFlow.value = results to OperationResult.Failure(it)
        }
    )
}
