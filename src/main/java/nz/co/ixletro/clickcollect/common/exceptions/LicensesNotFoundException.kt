/*
 * Singleton exception reporting that licenses could not be fetched.
 */
package nz.co.ixletro.clickcollect.common.exceptions

object LicensesNotFoundException : Exception("unable to fetch Licenses from firebase")
