/*
 * Values for the UI state's error slot: Success, or Api with a string resource id.
 */
package app.receipt2

sealed class BelvoRoViewState {
    object Success : BelvoRoViewState()
    data class Api(val errorStringRes: Int) : BelvoRoViewState()
}
