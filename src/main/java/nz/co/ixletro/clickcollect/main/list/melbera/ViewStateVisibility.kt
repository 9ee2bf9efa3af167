/*
 * Maps a view state to VISIBLE only for TOO_BIG; null and every other state give GONE.
 */
package nz.co.ixletro.clickcollect.main.list.melbera

import android.view.View

@JvmField
val ViewStateVisibility : (MelbeRaViewModel.ViewState?) -> Int = { state ->
    when(state) {
        null -> View.GONE
        MelbeRaViewModel.ViewState.TOO_BIG -> View.VISIBLE
        else -> View.GONE
    }
}
