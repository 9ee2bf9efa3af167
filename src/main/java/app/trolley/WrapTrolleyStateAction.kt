/*
 * Wraps each fetch-trolley result in TrolleyStateChanged and passes it to the given dispatch
 * function, for use as a callback.
 */
package app.trolley

import app.data2.OperationResult
import nz.co.ixletro.clickcollect.common.data.model.FetchTrolleyResponse

internal class WrapTrolleyStateAction(
    private val dispatch: (Any) -> Unit,
) : Function1<OperationResult<FetchTrolleyResponse>, Unit> {
    override fun invoke(response: OperationResult<FetchTrolleyResponse>) {
        dispatch(TrolleyAction.TrolleyStateChanged(response))
    }
}
