/*
 * Three display states for the wapple: hidden, shown alone, or shown over a scrim.
 */
package nz.co.ixletro.clickcollect.main.belvoro

enum class WappleState {

    HIDDEN, WAPPLE_ONLY, WAPPLE_WITH_SCRIM
}
