// Stand-in for Tealium's core (Tealium is not served): an instance made from its config keeps its
// data layer and, in memory, every dispatch tracked, oldest first, as its dispatchers would send it.
package com.tealium.core

import app.dispatch.Dispatch
import com.tealium.core.persistence.DataLayer

class Tealium private constructor(val name: String, val config: TealiumConfig) {

    val dataLayer = DataLayer()

    val dispatched = mutableListOf<Dispatch>()

    /** The data layer's values go with the dispatch, under its own keys where both have one. */
    fun track(dispatch: Dispatch) {
        val data = dispatch.getData()
        dispatch.putData(dataLayer.all().filterKeys { it !in data })
        if (config.dispatchers.isNotEmpty()) {
            dispatched += dispatch
        }
    }

    companion object {
        fun create(name: String, config: TealiumConfig) = Tealium(name, config)
    }
}
