/*
 * Single-case action type that the sign-in screen observes and reacts to.
 */
package signin

sealed class SignInAction {
    object Ready : SignInAction()
}
