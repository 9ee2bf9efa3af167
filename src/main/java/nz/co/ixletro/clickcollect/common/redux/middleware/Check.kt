/*
 * Two plain enum constants, LoggedIn and ValidShopperId, with no behaviour of their own.
 */
package nz.co.ixletro.clickcollect.common.redux.middleware

enum class Check {
    LoggedIn,
    ValidShopperId,
}
