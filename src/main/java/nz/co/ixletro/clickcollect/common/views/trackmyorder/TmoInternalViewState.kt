/*
 * Enumerates three view states, pending, active and done, which carry no data of their own.
 */
package nz.co.ixletro.clickcollect.common.views.trackmyorder

enum class TmoInternalViewState(){
    PENDING,
    ACTIVE,
    DONE
}
