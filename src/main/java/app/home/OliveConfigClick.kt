/*
 * Click handler that emits GoToOlive carrying the captured Olive config to the selection callback.
 */
package app.home

import nz.co.ixletro.clickcollect.common.data.model.OliveConfig

class OliveConfigClick(
    private val onSelected: (HomeEvent) -> Unit,
    private val config: OliveConfig,
) : () -> Unit {

    override fun invoke() {
        val homeEvent = HomeEvent.GoToOlive(config)
        onSelected(
            homeEvent
        )
    }
}
