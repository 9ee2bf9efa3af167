/*
 * Holds one top bar action and its callback, so a no-argument click runs callback(action).
 */
package devoptions.ui2

import nz.co.ixletro.clickcollect.main.more.devoptions.TopBarAction

class TopBarActionClick(
    @JvmField val callback: (TopBarAction) -> Unit,
    @JvmField val action: TopBarAction
) : Function0<Unit> {
    override fun invoke() {
        callback(action)
    }
}
