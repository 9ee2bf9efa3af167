/*
 * Function-shaped launcher that ignores all three arguments and launches a coroutine that stores
 * storeId through setCustomerId. The returned Any? is that coroutine's Job.
 */
package app.session2

import kotlinx.coroutines.launch

internal class StoreSelectionLauncher(
    private val owner: AppCoroutineScope,
    private val storeId: String,
) : Function3<
        // dispatch callback
        Function1<Any?, Any?>,
        Function0<Any?>,
        Any?,
        Any?
    > {

    override fun invoke(
        unusedDispatch: Function1<Any?, Any?>,
        unused: Function0<Any?>,
        token: Any?,
    ): Any? =
        owner.launch {
            owner.localAppData.setCustomerId(storeId)
        }
}
